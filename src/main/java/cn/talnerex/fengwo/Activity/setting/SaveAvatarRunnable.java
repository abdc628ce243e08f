package cn.talnerex.fengwo.Activity.setting;

import android.os.Handler;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.BitmapUtils;

class SaveAvatarRunnable implements Runnable {
	SaveAvatarRunnable(AvatarPreViewAct self, int userId, Handler handler) {
		activity = self;
		this.userId = userId;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// The file is prepared first so the compress step has a target to write to.
		SdCardManager.prepareFile(SdCardManager.getAvatarPath(userId));

		// Compresses the avatar in place: the source and destination are the same path, bounded to
		// 200 by 200.
		BitmapUtils.compressAndSave(EImageType.JPEG,
				SdCardManager.getAvatarPath(userId),
				SdCardManager.getAvatarPath(userId), 200, 200);

		// Cache eviction and event dispatch are posted to the handler's thread.
		handler.post(new SaveUserIdRunnable(this));
	}
	
	final AvatarPreViewAct activity;
	final int userId;
	private final Handler handler;
}
