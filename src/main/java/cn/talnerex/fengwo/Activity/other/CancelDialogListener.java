/*
 * Closes the dialog on whichever button it is attached to, leaving the face download activity
 * untouched.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final FaceDownloadAct activity;

    CancelDialogListener(FaceDownloadAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick
    (
            DialogInterface dialog,
            int which
    ) {
        dialog.dismiss();
    }
}
