/*
 * Reads the config for the activity's own userId and posts UserConfigUiRunnable through
 * runOnUiThread. Nothing happens if the activity is gone.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.UserConfigManager;

class UserConfigReloadTask extends WeakActivityTask<MyPublishAct> {
	final MyPublishAct owner;
	
	UserConfigReloadTask(MyPublishAct owner, MyPublishAct activity) {
		super(activity);
		this.owner = owner;
	}	

	@Override
	public void run() {
		MyPublishAct act = get();
		if (act != null) {
			UserConfig cfg = UserConfigManager.getInstance().getUserConfig(act.userId);
			act.getActivity().runOnUiThread(new UserConfigUiRunnable(this, act, cfg));
		}
	}
}
