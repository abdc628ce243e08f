/*
 * Shows the clear-cache outcome on the UI thread: it closes open dialogs, shows the chosen icon
 * and text, calls postDelayed2 with 2000 and starts the scan again.
 */
package cn.talnerex.fengwo.Activity.setting;

class ClearResultRunnable implements Runnable {
	ClearResultRunnable(ClearLocalCacheTask parent, int type, int resId, SettingAct act) {
		task = parent;
		resultId = resId;
		dialogType = type;
		activity = act;
	}
	
	@Override
	public void run() {
		task.activity.dismissAllDialogs();
		task.activity.showLoadingDialogNow(dialogType, resultId);
		task.activity.postDelayed2(2000);
		activity.startScan();
	}

	private final ClearLocalCacheTask task;
	final int resultId;
	final int dialogType;
	final SettingAct activity;
}
