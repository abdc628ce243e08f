/*
 * Quick re-login screen for the account that last logged out. loadLastUser reads that account's
 * user id and nickname from the main settings store, shows the nickname, and loads the avatar
 * through SwitchAccountAvatarTask. The login button calls initRootLayers, which shows a progress
 * dialog and sends the user id with an MD5 hash of the trimmed password to ServiceClient. The
 * result returns as message 2001. Other buttons open LoginAct, RegisterAct or ForgetPasswordAct,
 * or clear the password field.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.Md5Utils;

public class SwitchAccountAct extends BaseAct implements View.OnClickListener {
    private TextView forgetPasswordButton;
    private TextView switchAccountButton;
    private TextView nicknameText;
    private EditText passwordInput;
    Button loginButton;
    ImageView deletePwdButton;
    private TextView registerButton;
    private SimpleAsyncImageView headImage;
    /**
     * Stays 0 when no previous user was stored, and is then sent as "0" at login.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_switch_account);
        registerMessageIds(new int[] { 2001 });
        setTouchCloseEnabled(true);
        initBaseLayout();
        // Runs after initBaseLayout because it writes into nicknameText and headImage, which are
        // looked up there.
        loadLastUser();
    }

    private void initBaseLayout() {
        headImage = (SimpleAsyncImageView) findViewById(ViewIds.head_image);
        nicknameText = (TextView) findViewById(ViewIds.nickname);
        passwordInput = (EditText) findViewById(ViewIds.password_input);
        deletePwdButton = (ImageView) findViewById(ViewIds.delete_pwd);
        switchAccountButton = (TextView) findViewById(ViewIds.switch_account);
        registerButton = (TextView) findViewById(ViewIds.register);
        forgetPasswordButton = (TextView) findViewById(ViewIds.forget_password);
        loginButton = (Button) findViewById(ViewIds.switch_account_login);

        loginButton.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        deletePwdButton.setOnClickListener(this);

        passwordInput.addTextChangedListener(new SwitchAccountTextWatcher(this));
    }

    private void loadLastUser() {
        userId = SettingsManager.getInstance().getMainStore()
                .getInt("SDKEY_USER_EXIT_LOGIN_USER_ID", 0);
        String nickname = SettingsManager.getInstance().getMainStore()
                .getString("SDKEY_USER_EXIT_LOGIN_USER_NAME", "");
        nicknameText.setText(nickname);
        // The avatar load is keyed by the stored user id, so it follows the same fallback of 0.
        headImage.setImageLoadTask(new SwitchAccountAvatarTask(this, userId));
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    @Override
    protected int getBackgroundResource() {
        return DrawableIds.phonenest_background;
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean ret = false;

        final Bundle bundle = message.getData();
        // Read for every message before the switch; a missing result reads as -1, which counts as
        // a failure below.
        final int retCode = bundle.getInt("KEY_RESULT", -1);

        switch (message.what) {
            case 2001:
                ret = true;
                // Dialogs are dismissed first so the login progress dialog does not stay over the
                // outcome. A zero result does nothing further here.
                dismissAllDialogs();
                if (retCode != 0) {
                    // Result 1020023 gets a modal alert whose confirm button uses
                    // SwitchAccountDismissListener. Every other nonzero code gets the timed
                    // failure prompt instead.
                    if (retCode == 1020023) {
                        AlertDialog.Builder b = new AlertDialog.Builder(getContext())
                                .setTitle(StringResourceIds.ti_shi)
                                .setMessage(StringResourceIds.gai_hao_ma_bei_feng)
                                .setPositiveButton(StringResourceIds.que_ding,
                                        new SwitchAccountDismissListener(this));
                        b.create().show();
                    } else {
                        showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED,
                                StringResourceIds.wu_xiao_de_zhang_hao_mi_ma);
                        postDefaultDelayed();
                    }
                }
                break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.switch_account) {
            // Opens the full login screen with an empty phone, leaving this screen on the back
            // stack.
            LoginAct.launch(this, "", LoginAct.ELoginType.NONE);
        } else if (id == ViewIds.register) {
            startActivity(new Intent(getContext(), RegisterAct.class));
        } else if (id == ViewIds.forget_password) {
            // Starts password recovery with an empty phone, not the stored account.
            ForgetPasswordAct.launch(this, "");
        } else if (id == ViewIds.delete_pwd) {
            // Clearing the field also notifies SwitchAccountTextWatcher, which is attached to the
            // same input.
            passwordInput.setText("");
        } else if (id == ViewIds.switch_account_login) {
            initRootLayers();
        }
    }

    public void initRootLayers() {
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.deng_lu_zhong);
        // Trimmed before hashing, so " abc " and "abc" produce the same hash.
        String password = passwordInput.getText().toString().trim();
        // The decimal user id is used both as the account and as the input to
        // DeviceUtils.classifyAccount.
        ServiceClient.getInstance().sendLogin(String.valueOf(userId), Md5Utils.md5Text(password),
                DeviceUtils.classifyAccount(String.valueOf(userId)));
    }
}
