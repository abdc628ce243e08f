/*
 * Starts the entry animations together: the bottom bar and panel slide in from the bottom while
 * the overlay and indicator fade in.
 */
package cn.talnerex.fengwo.custom_view;

import cn.talnerex.fengwo.Activity.AnimRes;

class EnterAnimationStarter implements Runnable {
    
    final FindDetailView owner;
    
    EnterAnimationStarter( FindDetailView owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animateView( owner.bottomBar, AnimRes.slide_in_from_bottom );
        owner.animateView( owner.bottomPanel, AnimRes.slide_in_from_bottom );
        owner.animateView( owner.fadeOverlay, android.R.anim.fade_in );
        owner.animateView( owner.fadeIndicator, android.R.anim.fade_in );
    }

}
