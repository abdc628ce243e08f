/*
 * Applies a config to the target on the thread it is posted to, casting the untyped target to
 * MyPublishAct. A null target is skipped.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.UserConfig;

class UserConfigApplyRunnable implements Runnable {
	final PublishUserConfigCallback callback;
	final Object target;
	final UserConfig config;
	
	UserConfigApplyRunnable(
			PublishUserConfigCallback callback, 
			Object target, 
			UserConfig config) {
		this.callback = callback;
		this.target = target;
		this.config = config;
	}

	@Override
	public void run() {
		MyPublishAct activity = (MyPublishAct)target;
		if (activity != null) {
			activity.applyUserConfig(config);
		}
	}
}
