/*
 * Closes the owning BasePhoneVeifyAct on click by finishing it, with no confirmation step.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BasePhoneVeifyAct owner;

    CloseClickListener(BasePhoneVeifyAct act) {
        this.owner = act;
    }

    public void onClick(View view) {
        owner.finish();
    }
}
