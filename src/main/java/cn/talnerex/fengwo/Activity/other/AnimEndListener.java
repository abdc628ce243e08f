/*
 * An animation listener that acts only at the end of the animation. It finishes the activity and
 * then passes 0, 0 as the transition, so no window animation runs after the view's own.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Closes the screen without a window animation once its own closing animation has ended.
 */
class AnimEndListener implements Animation.AnimationListener {
	final Activity activity;

	AnimEndListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
		// overridePendingTransition must follow finish to replace that finish's exit animation.
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
