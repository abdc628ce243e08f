/*
 * Login screen offering account/password login through ServiceClient.sendLogin, plus QQ and Weibo
 * login through BindManager platforms 4 and 5. The launching intent can prefill the account and
 * can start a third-party login at once. Server replies come back as messages: 2001 carries the
 * login result, and 2032 decides whether a third-party open id is registered (result 0) or logged
 * in (result 1020009). onActivityResult passes activity results on to the third-party SDK objects
 * captured when their login began.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.ClearableEditText;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.Md5Utils;
import cn.talnerex.fengwo.utils.StringUtils;

import com.tencent.tauth.Tencent;

public class LoginAct extends BaseAct {

    /**
     * 登陆类型
     */
    public enum ELoginType {
        /**
         * toValue() is what travels in the KEY_LOGIN_TYPE extra; onCreate compares the int back
         * against these values.
         */
        NONE(0),
        SINA(1),
        TENCENT(2);
        int value;
        ELoginType(int value) {
            this.value = value;
        }
        public int toValue() {
            return value;
        }
    }

    public static void launch(Context context, String defaultTxt, ELoginType type) {
        Intent intent = new Intent();
        intent.setClass(context, LoginAct.class);
        intent.putExtra("KEY_DEFAULE_TXT", defaultTxt);
        // The type is sent as an int, so a receiver missing the extra falls back to NONE.
        intent.putExtra("KEY_LOGIN_TYPE", type.toValue());
        context.startActivity(intent);
    }

    //登录输入框视图
    private ClearableEditText accountView;
    private ClearableEditText passwordView;

    private LinearLayout sinaLayout;
    private LinearLayout tencentLayout;

    // 忘记密码提示
    private TextView forgetPasswordTips;

    private Tencent tencentApi;
    /**
     * Captured in loginWithSina and used only to forward activity results.
     */
    private com.weibo.sdk.android.a.a weiboSsoHandler;

    private RelativeLayout forgetPasswordLayout;
    EditText accountEdit;
    EditText passwordEdit;

    //登录按钮
    Button loginButton;

    /**
     * These open ids are the accounts used when a 2032 reply triggers registration or login for
     * platform 4 or 5.
     */
    String tencentOpenId;
    String sinaOpenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 // Set before super.onCreate so the base class sees it during its own setup.
    	 setStatusEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_login);
        registerMessageIds(new int[]{
                2001,
                2032
        });
        // Registered ids decide which messages reach handleMessage; 2001 and 2032 are the only
        // ones handled below.
        setTouchCloseEnabled(true);
        initBaseLayout();
    }

    private void initBaseLayout() {
        ItemViews itemView = getHeader();
        itemView.label.setText(StringResourceIds.deng_lu);
        //帮助
        itemView.rightButton.setVisibility(View.VISIBLE);
        itemView.rightButton.setText(StringResourceIds.bang_zhu);
        itemView.rightButton.setOnClickListener(new AgreementClickListener(this));

        forgetPasswordLayout = (RelativeLayout) findViewById(ViewIds.forget_password_tips_layout);

        accountView = (ClearableEditText) findViewById(ViewIds.account_edit_view);
        passwordView = (ClearableEditText) findViewById(ViewIds.account_password_view);

        loginButton = (Button) findViewById(ViewIds.login);

        // 忘记密码提示
        forgetPasswordTips = (TextView) findViewById(ViewIds.forget_password_tips);

        accountEdit = accountView.getHolder().editText;
        passwordEdit = passwordView.getHolder().editText;

        //界面UI调整,根据区域号社是不同的话显示
        if (DeviceUtils.isChinaLocale()) {
            accountEdit.setHint(StringResourceIds.qing_shu_ru_feng_mi_hao_sjh);
        } else {
            accountEdit.setHint(StringResourceIds.qing_shu_ru_mi_mh);
        }

        loginButton.setOnClickListener(new QuickLoginClickListener(this));

        ForgetPasswordClickListener fplistener = new ForgetPasswordClickListener(this);
        forgetPasswordLayout.setOnClickListener(fplistener);
        forgetPasswordTips.setOnClickListener(fplistener);

        sinaLayout = (LinearLayout) findViewById(ViewIds.sina_account);
        tencentLayout = (LinearLayout) findViewById(ViewIds.tencent_account);

        sinaLayout.setOnClickListener(new LoginOptionClickListener(this));
        tencentLayout.setOnClickListener(new QqLoginClickListener(this));

        // Prefill order: a non-blank KEY_DEFAULE_TXT wins; otherwise the stored user id is used,
        // with 0 meaning none is stored.
        if (!StringUtils.isBlank(getIntent().getStringExtra("KEY_DEFAULE_TXT"))) {
            accountEdit.setText(getIntent().getStringExtra("KEY_DEFAULE_TXT"));
        } else {
            int userId = SettingsManager.getInstance().getMainStore().getInt(
                    "SDKEY_USER_EXIT_LOGIN_USER_ID", 0);
            if (userId != 0) {
                accountEdit.setText(userId + "");
            }
        }
        int loginType = getIntent().getIntExtra("KEY_LOGIN_TYPE"
                , ELoginType.NONE.toValue());
        // A launch with SINA or TENCENT logs an event and starts that platform's login straight
        // away with autoFinish true; NONE starts nothing.
        if (loginType == ELoginType.SINA.toValue()) {
            PNApplication.logEvent("7",
                    "\u70b9\u51fb\u65b0\u6d6a\u767b\u5f55");
            loginWithSina(true);
        } else if (loginType == ELoginType.TENCENT.toValue()) {
            PNApplication.logEvent("7",
                    "\u70b9\u51fbQQ\u767b\u5f55");
            loginWithTencent(true);
        }
        // The watchers are attached after the prefill, so setting the prefilled text does not call
        // them.
        bindListeners();
    }

    public void login() {
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.deng_lu_zhong);
        String account = accountEdit.getText().toString().trim();
        // The password is trimmed and then MD5-hashed, so the server receives a hash of the text
        // without surrounding spaces.
        String password =  passwordEdit.getText().toString().trim();
        password = Md5Utils.md5Text(password);
        ServiceClient.getInstance().sendLogin(account, password,
                DeviceUtils.classifyAccount(account));
    }

    public void loginWithTencent(final boolean autoFinish) {
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.deng_lu_zhong);
        BindManager sdkAuthorize = BindManager.getInstance();
        sdkAuthorize.login(this, 4, new PhoneLoginCallback(this, sdkAuthorize, autoFinish));
        // Platform 4's data is read after login starts and kept so onActivityResult can pass the
        // result to the Tencent SDK.
        tencentApi = (Tencent) BindManager.getInstance().getPlatform(4).getData();
    }

    void loginWithSina(final boolean autoFinish) {
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.deng_lu_zhong);
        BindManager sdkAuthorize = BindManager.getInstance();
        sdkAuthorize.login(this, 5, new ThirdPartyLoginCallback(this, sdkAuthorize, autoFinish));
        // Platform 5's data is kept in the same way for Weibo's activity result.
        weiboSsoHandler = (com.weibo.sdk.android.a.a) BindManager.getInstance().getPlatform(5).getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers are null until their login method has run once, so a plain account login
        // forwards nothing.
        if (tencentApi != null) {
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboSsoHandler != null) {
            weiboSsoHandler.a(requestCode, resultCode, data);
        }
    }

    final void updateLoginButton() {
        // Text made only of spaces counts as empty: account "  " with any password keeps the
        // button disabled.
        if (accountEdit.getText().toString().trim().length() == 0
                || passwordEdit.getText().toString().trim().length() == 0) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    private void bindListeners() {
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        accountEdit.setOnKeyListener(new EnterKeyFocusListener(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEdit.setOnKeyListener(new EnterKeyListener(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Starts true, so 2001 and 2032 are reported handled even when a paused screen skips the
        // work; only unknown ids return false.
        boolean handled = true;
        Bundle bundle = msg.getData();
        // A missing KEY_RESULT reads as -1, which takes the failure branches.
        int resultCode = bundle.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2001: {
                dismissAllDialogs();
                // Result 0 only closes the dialogs here; nothing else happens in this method on
                // success.
                if (resultCode != 0) {
                    // These two codes get an alert dialog built from the code; every other failure
                    // shows the invalid-account prompt.
                    if (resultCode == 1020023
                            || resultCode == 1020024) {
                        showAlertDialog(getContext(), resultCode, false);
                    } else {
                        showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED,
                                StringResourceIds.wu_xiao_de_zhang_hao_mi_ma);
                        postDefaultDelayed();
                    }
                }
                break;
            }

            case 2032: {
                // While paused, the reply is dropped with no registration, login or error prompt.
                if (!isPaused()) {
                    switch (bundle.getInt("KEY_RESULT", -1)) {
                        case 0:
                            // The default 2 matches neither case, so a reply without
                            // KEY_ACCOUNT_TYPE sends nothing.
                            switch (bundle.getInt("KEY_ACCOUNT_TYPE",
                                    2)) {
                                case 4:
                                    // Result 0 leads to registering the open id with an empty
                                    // password and the platform number as the type byte.
                                    ServiceClient.getInstance()
                                            .sendRegister(tencentOpenId,
                                                    "",
                                                    (byte) 4);
                                    break;
                                case 5:
                                    ServiceClient.getInstance()
                                            .sendRegister(sinaOpenId,
                                                    "",
                                                    (byte) 5);
                                    break;
                            }
                            break;
                        // Result 1020009 leads to logging in with the same open id instead of
                        // registering it.
                        case 1020009:
                            switch (bundle.getInt("KEY_ACCOUNT_TYPE",
                                    2)) {
                                case 4:
                                    ServiceClient.getInstance()
                                            .sendLogin(tencentOpenId, "",
                                                    (byte) 4);
                                    break;
                                case 5:
                                    ServiceClient.getInstance()
                                            .sendLogin(sinaOpenId, "",
                                                    (byte) 5);
                                    break;
                            }
                            break;
                        default:
                            switch (bundle.getInt("KEY_ACCOUNT_TYPE",
                                    2)) {
                                case 4:
                                    // Any other result resets the platform's state, so the next
                                    // third-party login starts over.
                                    BindManager.getInstance()
                                            .getPlatform(4).reset();
                                    break;
                                case 5:
                                    BindManager.getInstance()
                                            .getPlatform(5).reset();
                                    break;
                            }
                            dismissAllDialogs();
                            showLoadingDialogNow(
                                    TipDialog.PROMPT_ICON_FAILED,
                                    StringResourceIds.wu_xiao_de_zhang_hao_mi_ma);
                            postDefaultDelayed();
                            break;
                    }
                    handled = true;
                }
                break;
            }
            default:
                handled = false;
        }
        return handled;
    }
}
