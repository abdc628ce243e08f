/*
 * Runnable that closes the dialogs of the LoadBitmapTask's owner, then shows an alert with the
 * ti_shi title, the tu_pian_chi_cun_tai_x message and a single wo_zhi_dao_le button.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class SaveFailedNotifier implements Runnable {
    final LoadBitmapTask owner;
    final PublishPrivateTalkAct activity;

    SaveFailedNotifier(LoadBitmapTask task, PublishPrivateTalkAct act) {
        owner = task;
        activity = act;
    }

    @Override
    public void run() {
        owner.owner.dismissAllDialogs();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResourceIds.ti_shi);
        builder.setMessage(StringResourceIds.tu_pian_chi_cun_tai_x);
        // A null listener means the button only closes the alert.
        builder.setNegativeButton(StringResourceIds.wo_zhi_dao_le, null);
        builder.show();
    }
}
