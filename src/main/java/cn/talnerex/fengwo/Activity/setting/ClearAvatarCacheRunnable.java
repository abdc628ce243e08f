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
		SdCardManager.clearAvatarCache(activity.userId);
		CacheManager.getInstance().getCache().remove(SdCardManager.getAvatarPath(activity.userId));
		CacheManager.getInstance().getCache().remove(SdCardManager.getAvatarFile(activity.userId));
		UserDetailManager.sendUserDetailBroadcast(detail);
	}
}
