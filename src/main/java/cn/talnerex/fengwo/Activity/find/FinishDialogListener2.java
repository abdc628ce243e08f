/*
 * Dialog button handler that finishes the activity it was built with, whichever button was
 * pressed.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

class FinishDialogListener2 implements DialogInterface.OnClickListener {
    final FindDetailBaseAct activity;
    FinishDialogListener2(FindDetailBaseAct a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
