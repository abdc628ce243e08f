/*
 * Deletes a user's locally stored avatar, removes both the small and the large avatar paths from
 * the shared bitmap cache, then broadcasts the given UserDetail.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.cache.CacheManager;

class ClearAvatarCacheRunnable implements Runnable {
	final MyPublishAct activity;
	final UserDetail detail;
	
	ClearAvatarCacheRunnable(MyPublishAct activity, UserDetail detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void run() {
		SdCardManager.deleteAvatar(activity.userId);
		// Cache entries are keyed by the same paths SdCardManager returns, so the small and the
		// large path are each removed.
		CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getAvatarPath(activity.userId));
		CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getLargeAvatarPath(activity.userId));
		// The broadcast goes out last, after the file and cache entries are gone.
		UserDetailManager.sendUserDetailBroadcast(detail);
	}
}
