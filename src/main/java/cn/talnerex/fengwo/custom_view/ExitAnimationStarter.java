/*
 * Mirror of the entry animations: the bottom bar and panel slide out downward while the overlay
 * and indicator fade out.
 */
package cn.talnerex.fengwo.custom_view;

import cn.talnerex.fengwo.Activity.AnimRes;

class ExitAnimationStarter implements Runnable {
    
    final FindDetailView owner;
    
    ExitAnimationStarter( FindDetailView owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animateView( owner.bottomBar, AnimRes.slide_out_to_bottom );
        owner.animateView( owner.bottomPanel, AnimRes.slide_out_to_bottom );
        owner.animateView( owner.fadeOverlay, android.R.anim.fade_out );
        owner.animateView( owner.fadeIndicator, android.R.anim.fade_out );
    }

}
