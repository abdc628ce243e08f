/*
 * Closes the profile activity whenever its dialog is dismissed, whether by a button, the back key
 * or code.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

/**
 * Dialog dismiss listener that finishes activity
 */
class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    private final PersonalProfileAct activity;

    FinishOnDismissListener(PersonalProfileAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
