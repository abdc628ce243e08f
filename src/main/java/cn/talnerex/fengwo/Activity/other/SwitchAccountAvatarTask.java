/*
 * Avatar loader for the switch-account screen. The public constructor derives every argument from
 * the user id: the avatar path from SdCardManager, the large default avatar, and Integer.MAX_VALUE
 * as a float maxHeight.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;

class SwitchAccountAvatarTask extends AvatarLoadTask {
	
	final SwitchAccountAct activity ;

	public SwitchAccountAvatarTask(SwitchAccountAct activity, final int userId) {
		this(activity, SdCardManager.getAvatarPath(userId), userId,
				AvatarLoadTask.getDefaultAvatarId(userId,
						AvatarLoadTask.DefaultAvatar.LARGE), Integer.MAX_VALUE);
	}

	protected SwitchAccountAvatarTask(SwitchAccountAct activity, String directoryUri, int userId,
			int defaultAvatar, float maxHeight) {
		super(directoryUri, userId, defaultAvatar, maxHeight);
		this.activity = activity ;
	}

}
