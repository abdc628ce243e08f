/*
 * Dialog button handler for the signature editor that finishes the activity no matter which button
 * was pressed.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

/**
 * Exit dialog click listener
 */
class ExitOnClickListener implements DialogInterface.OnClickListener {

    private final PersonalSignatureEditAct activity;

    ExitOnClickListener(PersonalSignatureEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
