/*
 * Handles the confirm button of the age warning dialog that BirthdayDateSetListener shows: it
 * closes the dialog, then reaches the birthday text through that listener's activity and resets it
 * to a fixed default.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

class AgeWarningOkListener implements DialogInterface.OnClickListener
{
    final BirthdayDateSetListener parent;
    
    AgeWarningOkListener(BirthdayDateSetListener _parent)
    {
        this.parent = _parent;
    }
    
    public void onClick
            (
                    DialogInterface dialog,
                    int which
            )
    {
        dialog.dismiss();
        // reset birthday
        parent.activity.birthdayText.setText("1990-01-01");
    }
}
