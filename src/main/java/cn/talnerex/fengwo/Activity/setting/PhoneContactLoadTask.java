/*
 * Runs on a ThreadManager worker. It stops at once if the activity is no longer held, queries
 * TPNContact into a fresh ItemState, then posts PhoneContactRefreshRunnable to the UI thread with
 * that same holder.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * Reads the stored phone contacts off the UI thread and hands them to the screen.
 */
class PhoneContactLoadTask extends WeakActivityTask<PhoneContactAct> {

	PhoneContactLoadTask(PhoneContactAct act) {
		super(act);
	}

	@Override
	public void run() {
		PhoneContactAct activity = get();
		// get() returns null once the activity is no longer held, and then nothing is queried or
		// posted.
		if (activity == null) {
			return;
		}
		ItemState state = new ItemState();
		// The callback fills the holder during queryTable.
		ServiceClient.getInstance().queryTable("TPNContact", new PhoneContactQueryCallback(state));
		// From here the runnable holds the activity strongly until it has run on the UI thread.
		activity.runOnUiThread(new PhoneContactRefreshRunnable(activity, state));
	}
}
