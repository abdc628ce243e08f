/*
 * Loads the magnification_in animation, attaches a MagnificationAnimListener built from this task,
 * and starts it on the main activity's mainContainer.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.Activity.AnimRes;

class MagnificationAnimTask implements Runnable {
	final MainAct activity;

	MagnificationAnimTask(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Animation trans = AnimationUtils.loadAnimation(
				activity.getContext(), AnimRes.magnification_in);
		trans.setAnimationListener(new MagnificationAnimListener(this));
		activity.mainContainer.startAnimation(trans);
	}
	 
}
