/*
 * Dialog button handler that closes the profile activity without saving; which button was pressed
 * is ignored.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

/**
 * Dialog listener for exit without save
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    private final PersonalProfileAct activity;

    ExitDialogListener(PersonalProfileAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
