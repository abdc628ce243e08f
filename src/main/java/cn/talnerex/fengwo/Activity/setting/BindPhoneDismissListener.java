/*
 * Finishes the BindPhoneVerifyAct once the dialog carrying this listener is dismissed, so closing
 * the dialog also leaves the screen.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class BindPhoneDismissListener implements DialogInterface.OnDismissListener {

    final BindPhoneVerifyAct activity;

    BindPhoneDismissListener(BindPhoneVerifyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
