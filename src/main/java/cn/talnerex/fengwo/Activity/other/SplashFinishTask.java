/*
 * Final splash step that starts TabHostAct with true and swaps screens using the platform fade-in
 * and fade-out animations.
 */
package cn.talnerex.fengwo.Activity.other;

final class SplashFinishTask implements Runnable {
	final DelayedSplashTask task;

	SplashFinishTask(DelayedSplashTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		TabHostAct.start(task.activity.getContext(), true);
		task.activity.overridePendingTransition(
				android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
