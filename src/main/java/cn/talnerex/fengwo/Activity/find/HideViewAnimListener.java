/*
 * Animation listener that acts only when an animation ends. It resets the activity's call retry
 * counter to zero and then starts a call on the stored overlay with the stored index; start and
 * repeat events are ignored.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.animation.Animation;

import cn.talnerex.fengwo.custom_view.FindDetailViewHolder;

class HideViewAnimListener implements Animation.AnimationListener {
    final FindDetailBaseAct activity;
    final FindDetailViewHolder view;
    final int index;
    HideViewAnimListener(FindDetailBaseAct a, FindDetailViewHolder v, int i) {
        activity = a;
        view = v;
        index = i;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.callRetryCount = 0;
        activity.startCall(view, index);
    }
}
