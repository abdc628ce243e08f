/*
 * Locks paging and slides the top bar out toward the top over 200 ms, keeping its end position
 * through fill-after. Unlike the slide-in, it does not cancel a running animation first.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.Activity.R;

class SlideOutRunnable implements Runnable {
	
	final FindDetailBaseAct activity;
	
	SlideOutRunnable(FindDetailBaseAct activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updatePagingLocked(true);
		Animation animation = AnimationUtils.loadAnimation(activity.getContext(), R.anim.slide_out_to_top);
		animation.setFillAfter(true);
		animation.setDuration(200);
		activity.topBar.container.startAnimation(animation);
	}
	
}
