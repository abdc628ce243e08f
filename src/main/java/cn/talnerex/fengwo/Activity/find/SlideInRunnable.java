/*
 * Unlocks paging and plays a 200 ms slide-in-from-top animation on the top bar. Any animation
 * still attached to the bar is cancelled first, and fill-after keeps the bar at the animation's
 * end position.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.Activity.R;

class SlideInRunnable implements Runnable {

	final FindDetailBaseAct activity;
	
	SlideInRunnable(FindDetailBaseAct activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updatePagingLocked(false);
		Animation animation = AnimationUtils.loadAnimation(activity.getContext(), R.anim.slide_in_from_top);
		animation.setFillAfter(true);
		animation.setDuration(200);
		if(activity.topBar.container.getAnimation() != null) {
			activity.topBar.container.getAnimation().cancel();
		}
		activity.topBar.container.startAnimation(animation);
	}
	
}
