/*
 * Receives a user's config, with the requesting activity passed back as obj. It posts
 * UserConfigApplyRunnable to the main handler so the config is applied on the main thread.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;

final class PublishUserConfigCallback implements cn.talnerex.fengwo.service.UserConfigCallback {
	PublishUserConfigCallback() {}

	@Override
	public void onResult(int userId, UserConfig cfg, Object obj) {
		// An obj of any other type makes this cast throw.
		MyPublishAct activity = (MyPublishAct)obj;
		if (activity != null) {
			HandlerManager.getMainHandler().post(new UserConfigApplyRunnable(this, obj, cfg));
		}
	}
}
