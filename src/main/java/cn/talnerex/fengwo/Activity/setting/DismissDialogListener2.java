/*
 * Positive button handler for the age warning dialog shown by BirthdayPickerListener; it only
 * dismisses the dialog and leaves the birthday row as it was.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

/**
 * Dialog dismiss listener for age validation error
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

    private final BirthdayPickerListener listener;

    DismissDialogListener2(BirthdayPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
