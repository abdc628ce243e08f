/*
 * Listens on a running animation and, when it ends, posts a ViewAnimationTask built from itself
 * onto the view, handing over the view, callback and next animation it holds.
 */
package cn.talnerex.fengwo.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the first half of a flip: when it finishes, ViewAnimationTask tells the callback that the
 * view may change its face and starts the second half on the view.
 */
class ViewAnimator implements Animation.AnimationListener {

	final View view;
	final ViewCallback callback;
	final Animation animation;

	ViewAnimator(View view, ViewCallback callback, Animation next) {
		this.view = view;
		this.callback = callback;
		this.animation = next;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting queues the task on the view's message queue rather than running it inside the
		// animation's end callback.
		view.post(new ViewAnimationTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
