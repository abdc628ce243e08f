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
     * Does nothing when isCurrent is true; otherwise the path depends on whether a password is
     * stored.
     */
    @Override
    public void onClick(boolean enable, boolean canUpdate, boolean isCurrent, View view) {
        if (!isCurrent) {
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
