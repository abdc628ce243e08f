package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.cache.CacheManager;

/**
 * 移除头像的图片缓存并通知头像已更新
 *
 */
class SaveUserIdRunnable implements Runnable {
	SaveUserIdRunnable(SaveAvatarRunnable parent) {
		task = parent;
	}

	@Override
	public void run() {
		// Both large and small entries are evicted so stale bitmaps are not served after
		// the file changed.
		CacheManager.getInstance().getBitmapCache()
				.removeByUri(SdCardManager.getAvatarPath(task.userId));
		CacheManager.getInstance().getBitmapCache()
				.removeByUri(SdCardManager.getLargeAvatarPath(task.userId));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", task.userId);
		// Event 2105 carries the user id under "KEY_USER_ID" for listeners refreshing that avatar.
		HandlerManager.getInstance().send(2105, bundle);
	}

	final SaveAvatarRunnable task;
}
