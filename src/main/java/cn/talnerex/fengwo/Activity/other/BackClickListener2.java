/*
 * Finishes the owning activity on click only when its swipe-back is enabled; otherwise the click
 * does nothing.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final BaseAct owner;

    BackClickListener2(BaseAct activity) {
        this.owner = activity;
    }

    public void onClick(View view) {
        if (owner.isSwipeBackEnabled()) {
            owner.finish();
        }
    }
}
