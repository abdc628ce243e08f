/*
 * Settings row whose click opens the agreement screen via AgreementAct, passing the stored
 * AboutPhoneNestAct rather than the click's Context.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class AgreementMenuItem extends SettingItem {
    final AboutPhoneNestAct activity;

    AgreementMenuItem(AboutPhoneNestAct activity, int label) {
        super(label);
        this.activity = activity;
    }

    @Override
    public void onClick(Context ctx) {
        AgreementAct.openAgreement(activity);
    }
}
