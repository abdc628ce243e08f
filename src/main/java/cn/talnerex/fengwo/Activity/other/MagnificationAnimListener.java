/*
 * Acts only at the end of the animation, calling initBaseLayout on the activity held by its
 * MagnificationAnimTask, so the base layout is built once the magnification has finished.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.animation.Animation;

/**
 * When the splash magnification ends, the main screen goes on with its base layout.
 */
class MagnificationAnimListener implements Animation.AnimationListener {
	final MagnificationAnimTask task;

	MagnificationAnimListener(MagnificationAnimTask task) {
		this.task = task;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		task.activity.initBaseLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
