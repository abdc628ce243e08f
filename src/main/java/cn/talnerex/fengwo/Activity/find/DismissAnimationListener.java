/*
 * Finishes the publish entry screen when its slide-out animation ends; start and repeat are
 * ignored.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.animation.Animation;

/**
 * Closes the publish entry screen once its slide-out animation has ended, with no window
 * animation of its own.
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final PublishEntryAct activity;

    DismissAnimationListener(PublishEntryAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.finish();
        // Called after finish so no window animation plays on top of the one that just ran.
        this.activity.overridePendingTransition(0, 0);
    }
}
