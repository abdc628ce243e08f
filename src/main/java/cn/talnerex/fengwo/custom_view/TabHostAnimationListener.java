/*
 * Keeps the button it was made for and acts only when the animation ends; start and repeat are
 * ignored.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the "+N honey" label of a tab button once its animation has played.
 */
class TabHostAnimationListener implements Animation.AnimationListener {

    final TabHostButton button;

    TabHostAnimationListener(TabHostButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also gives up the label's space in the layout.
        button.getViewHolder().honeyChange.setVisibility(View.GONE);
    }
}
