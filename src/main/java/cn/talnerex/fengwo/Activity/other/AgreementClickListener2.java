/*
 * Opens the agreement screen through AgreementAct.openAgreement, passing the owning
 * BasePhoneVeifyAct; the clicked view itself is ignored.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.AgreementAct;

class AgreementClickListener2 implements View.OnClickListener {
    final BasePhoneVeifyAct owner;

    AgreementClickListener2(BasePhoneVeifyAct phoneVeifyAct) {
        this.owner = phoneVeifyAct;
    }

    public void onClick(View view) {
        AgreementAct.openAgreement(owner);
    }
}
