/*
 * Closes the owning BaseTaskAct whenever a dialog carrying this listener is dismissed, for
 * whatever reason.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class BaseTaskDismissListener implements DialogInterface.OnDismissListener {

    final BaseTaskAct activity;

    BaseTaskDismissListener(BaseTaskAct act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
