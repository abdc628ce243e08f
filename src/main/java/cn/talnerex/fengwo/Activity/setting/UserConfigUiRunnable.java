/*
 * Applies the config read by UserConfigReloadTask to the activity, passing it to applyUserConfig
 * as is, including when it is null.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.UserConfig;

class UserConfigUiRunnable implements Runnable {
	final UserConfigReloadTask task;
	final MyPublishAct activity;
	final UserConfig config;
	
	UserConfigUiRunnable(UserConfigReloadTask task, MyPublishAct activity, UserConfig config) {
		this.task = task;
		this.activity = activity;
		this.config = config;
	}

	@Override
	public void run() {
		activity.applyUserConfig(config);
	}
}
