/*
 * Fades the bitmap already stored in the activity's background field into backgroundImage3 with
 * duration 500. The field is read when the runnable runs, not passed in.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;

class ZoneBgApplyRunnable implements Runnable {
	final ZoneBgLoadTask task;
	final MyPublishAct activity;
	
	ZoneBgApplyRunnable(ZoneBgLoadTask task, MyPublishAct activity) {
		this.task = task;
		this.activity = activity;
	}

	@Override
	public void run() {
		FadeBitmapDisplayer.setBitmapWithFade(activity.backgroundImage3, activity.background, 500);
	}
}
