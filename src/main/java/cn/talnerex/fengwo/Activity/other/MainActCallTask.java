/*
 * Runnable that calls hideEntry on the given main activity when run.
 */
package cn.talnerex.fengwo.Activity.other;

class MainActCallTask implements Runnable {
	final MainAct activity;

	MainActCallTask(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideEntry();
	}
}
