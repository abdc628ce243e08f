package cn.talnerex.fengwo.Activity.setting;

import android.text.TextUtils;
import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.AccountManager;

/**
 * Handler for password check item click logic
 */
class PasswordCheckClickListener extends ExtendOnClickListener {

    private final SettingAct activity;

    PasswordCheckClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Does nothing on a repeated click; otherwise the path depends on whether a password is
     * stored.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        if (!repeated) {
            String password = AccountManager.getInstance().getUserInfo().getPassword();
            // TextUtils.isEmpty treats both null and "" as having no password.
            if (!TextUtils.isEmpty(password)) {
                activity.showLogoutDialog();
            } else {
                activity.showPasswordDialog();
            }
        }
    }
}
