/*
 * On click shows the resend progress indicator and then calls the owner's initRootLayers.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final BaseVeifyAct owner;

    ResendClickListener(BaseVeifyAct act) {
        this.owner = act;
    }

    public void onClick(View view) {
        owner.resendProgress.setVisibility(View.VISIBLE);
        owner.initRootLayers();
    }
}
