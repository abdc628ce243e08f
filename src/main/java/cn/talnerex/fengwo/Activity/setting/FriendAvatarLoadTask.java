/*
 * Downloads a friend's avatar from its URL into a given local path. Display options set the
 * largest corner radius and a default image chosen from the row position.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.fengwo.service.image_loader.ImageLoadOptions;
import cn.talnerex.fengwo.service.image_loader.ImageLoadTask;

class FriendAvatarLoadTask extends ImageLoadTask {

	final ThirdAccountFriendsAct activity;
	
	public FriendAvatarLoadTask(ThirdAccountFriendsAct self, String imageUrl,
			String imagePath, int position) {
		super(imagePath);
		activity = self;
		avatarUrl = imageUrl;
		ImageLoadOptions options = new ImageLoadOptions();
		options.setCornerRadius(Integer.MAX_VALUE);
		options.setDefaultImageResId(AvatarLoadTask.getDefaultAvatarId(position, DefaultAvatar.NORMAL));
		setDisplayConfig(options);
		// A null URL throws IllegalArgumentException, but only after super and the display options
		// have already run.
		if (imageUrl == null) {
			throw new IllegalArgumentException("Image url can't be null.");
		}
	}

	@Override
	protected HttpTask createRequest(HttpStatusListener listener) {
		// The file is written to the path given to super, read back through getImagePath.
		return RemoteApi.newFileDownloadRequest("", avatarUrl,
				getImagePath(), listener);
	}

	private final String avatarUrl;
}
