/*
 * Closes the private talk publish screen when its dialog is clicked, whichever button or item was
 * passed in.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final PublishPrivateTalkAct activity;

    FinishDialogListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
