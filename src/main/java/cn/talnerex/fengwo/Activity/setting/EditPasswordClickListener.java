/*
 * Handles the submit tap on the change-password screen: it validates the two typed passwords,
 * shows a progress dialog, keeps the MD5 hash of the new password on the activity and sends it
 * with the stored password to the remote API.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.Md5Utils;

class EditPasswordClickListener extends ExtendOnClickListener {

    final EditPasswordAct activity;

    EditPasswordClickListener(EditPasswordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        // Taps are ignored when the network is down or the click is flagged as repeated, so a
        // double tap sends one request.
        if (networkAvailable && !repeated) {
            String n1 = activity.passwordInput.getText().toString();
            String n2 = activity.confirmInput.getText().toString();

            if (activity.checkPasswords(n1, n2)) {
                activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.ti_jiao_zhong);
                // Only the hash is stored on the activity and sent; the plain text stays in the
                // input field.
                activity.password = Md5Utils.md5Text(n1);
                RemoteApi.getInstance().changePassword("", "", activity.password, AccountManager.getInstance().getUserInfo().getPassword(), 0);
            }
        }
    }
}
