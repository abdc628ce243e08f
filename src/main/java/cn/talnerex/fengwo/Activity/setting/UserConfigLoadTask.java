/*
 * Applies the locally held config for a user to the weakly held activity, then asks for a fresh
 * one through requestUserConfig.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.UserConfigManager;

class UserConfigLoadTask extends WeakActivityTask<MyPublishAct> {
	final int userId;
	final MyPublishAct owner;
	
	UserConfigLoadTask(MyPublishAct owner, MyPublishAct activity, int userId) {
		super(activity);
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public void run() {
		MyPublishAct act = get();		
		if (act != null) {
			UserConfig cfg = UserConfigManager.getInstance().getUserConfig(userId);
			// Unlike UserConfigReloadTask, this calls applyUserConfig directly on the thread
			// running the task rather than posting it through runOnUiThread.
			act.applyUserConfig(cfg);
			// The request follows the local apply, so the held values are applied first.
			MyPublishAct.requestUserConfig(userId, act);
		}
	}
}
