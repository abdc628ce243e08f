/*
 * Finishes the HoneyDetailAct whenever the attached dialog is dismissed, so closing the dialog
 * also closes the screen.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class HoneyDetailDismissListener implements DialogInterface.OnDismissListener {

    final HoneyDetailAct activity;

    HoneyDetailDismissListener(HoneyDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
