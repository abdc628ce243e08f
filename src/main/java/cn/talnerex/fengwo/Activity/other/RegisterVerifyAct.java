/*
 * Verification-code step reached from RegisterAct or a forgot-password flow. launch packs the
 * country code, the phone and a forgot-password flag into the Intent, and onCreate reads them back
 * and picks the header title from the flag. The entered code is MD5-hashed and sent through
 * ServiceClient.sendPassword. initRootLayers re-sends the register request for the same number
 * when the base class calls it.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.Md5Utils;

public class RegisterVerifyAct extends BaseVeifyAct {
    private String countryCode;
    private String phoneNumber;
    /**
     * When true, the header uses the password-recovery title and re-registering sends "-1" instead
     * of an empty string.
     */
    private boolean forgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusEnabled(false);
        super.onCreate(savedInstanceState);
        initBaseLayout();
    }

    private void initBaseLayout() {
        Intent intent = getIntent();
        // Uses the same keys launch writes. A missing extra gives null for the strings and false
        // for the flag.
        this.countryCode = intent.getStringExtra("KEY_COUNTRY_CODE");
        this.phoneNumber = intent.getStringExtra("KEY_PHONE_NUMBER");
        forgetPassword = intent.getBooleanExtra("KEY_FORGET_PASSWORD", false);

        ItemViews iv = getHeader();
        if (forgetPassword) {
            iv.label.setText(StringResourceIds.zhao_hui_mi_ma);
        } else {
            iv.label.setText(StringResourceIds.zhu_ce);
        }
    }

    public static void launch(Context context, String countryCode, String phoneNumber, boolean forgetPassword) {
        Intent intent = new Intent(context, RegisterVerifyAct.class);
        intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        intent.putExtra("KEY_COUNTRY_CODE", countryCode);
        intent.putExtra("KEY_FORGET_PASSWORD", forgetPassword);
        context.startActivity(intent);
    }

    @Override
    protected void submitVerifyCode(String verifyCode) {
        // The raw code is replaced by its MD5 text before the progress dialog appears or anything
        // is sent.
        verifyCode = Md5Utils.md5Text(verifyCode);
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.yan_zheng_zhong);
        ServiceClient.getInstance().sendPassword(verifyCode);
    }

    @Override
    protected void initRootLayers() {
        // Same joined country code and phone as RegisterAct; only the second argument depends on
        // forgetPassword.
        ServiceClient.getInstance().sendRegister(countryCode + phoneNumber, forgetPassword ? "-1" : "", (byte) 2);
    }
}
