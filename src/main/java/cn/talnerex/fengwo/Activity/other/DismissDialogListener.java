/*
 * Closes the dialog on whichever button it is attached to; the CompleteUserDetailAct it holds is
 * not touched by the click.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final CompleteUserDetailAct activity;
    DismissDialogListener(CompleteUserDetailAct _activity)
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
