/*
 * Recomputes the submit state on every agreement checkbox change, whichever way it flips, by
 * calling updateSubmitState on the owning BasePhoneVeifyAct.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BasePhoneVeifyAct owner;

    AgreementCheckListener(BasePhoneVeifyAct binder) {
        this.owner = binder;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        owner.updateSubmitState();
    }
}
