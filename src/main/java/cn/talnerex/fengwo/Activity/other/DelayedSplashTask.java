/*
 * Splash-screen step that does nothing once get() returns no host. Otherwise, for a logged-in user
 * it queues a TUserConfig query through UserConfigLoadCallback. It then posts SplashFinishTask on
 * the host's handler after the remaining delay.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.callback.WeakActivityTask;

class DelayedSplashTask extends WeakActivityTask<MainAct> {

	final MainAct activity;
	final boolean delayed;

	DelayedSplashTask(MainAct activity, MainAct mainActivity, boolean delayed) {
		super(mainActivity);
		this.activity = activity;
		this.delayed = delayed;
	}

	@Override
	public void run() {
		MainAct mainActivity = get();
		if (mainActivity != null) {
			if (AccountManager.getInstance().getUserInfo().getUserId() != 0)
				ServiceClient.getInstance().queryTable("TUserConfig",
						new UserConfigLoadCallback(this));
			long delay;
			if (delayed) {
				// 启动页至少停留2秒
				delay = 2000L
						- (System.currentTimeMillis() - activity.startTime);
				if (delay < 0L)
					delay = 0L;
			} else
				delay = 0L;
			mainActivity.getHandler().postDelayed(
					new SplashFinishTask(this), delay);
		}
	}

}
