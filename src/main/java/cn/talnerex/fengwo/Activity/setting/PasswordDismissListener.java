/*
 * When the password result dialog closes, opens the main tab screen if the screen was in
 * forgotten-password mode, then always finishes the edit screen.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.other.TabHostAct;

class PasswordDismissListener implements DialogInterface.OnDismissListener {

    final EditPasswordAct activity;

    PasswordDismissListener(EditPasswordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.isForgetMode) {
            TabHostAct.start(activity);
        }
        activity.finish();
    }
}
