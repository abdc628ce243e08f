package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * Sends the account verification for the country code joined with the phone, but only when the
 * network is available and the phone is not blank.
 */
class PhoneRegisterClickListener extends ExtendOnClickListener {
    final BasePhoneVeifyAct owner;

    PhoneRegisterClickListener(BasePhoneVeifyAct act) {
        this.owner = act;
    }

    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v) {
        if (networkAvailable) {
            // The phone is stored before the blank check, so even a blank input overwrites it.
            owner.phone = owner.phoneInput.getText().toString();
            if (!StringUtils.isBlank(owner.phone)) {
                PNApplication.logEvent("7", "点击注册继续");
                owner.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.yan_zheng_zhong);
                // Type 2 is sent for this registration verification.
                ServiceClient.getInstance().sendAccountVerify(owner.countryCode + owner.phone, (byte) 2);
            }
        }
    }
}
