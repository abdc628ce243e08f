/*
 * Phone-registration screen built on BasePhoneVeifyAct. It shows the third-party login area and
 * wires the header and the login-option click listeners. It then turns service results delivered
 * as messages into navigation or prompts. When the inherited flow calls initRootLayers, a register
 * request for the joined country code and phone goes to ServiceClient. A success result on message
 * 2034 opens RegisterVerifyAct for the same number, and failures show a timed failure prompt.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

public class RegisterAct extends BasePhoneVeifyAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        setStatusEnabled(false);
        super.onCreate(savedInstanceState);
        // Subscribes this screen to message id 2034, which handleMessage turns into navigation or
        // an error prompt.
        registerMessageIds(new int[]{2034});
        initBaseLayout();
        getWindow().getDecorView().setOnTouchListener(new RegisterTouchListener(this));
    }

    private void initBaseLayout() {
        thirdLoginLayout.setVisibility(View.VISIBLE);
        headerViews.label.setText(StringResourceIds.zhu_ce);
        headerViews.rightButton.setVisibility(View.VISIBLE);
        headerViews.rightButton.setText(StringResourceIds.bang_zhu);
        sinaAccountLayout.setOnClickListener(new SinaLoginClickListener(this));
        tencentAccountLayout.setOnClickListener(new TencentLoginClickListener(this));
        headerViews.rightButton.setOnClickListener(new RegisterAgreementClickListener(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = true;
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 2034:
                // A bundle without KEY_RESULT yields -1, which falls to the failure branch below.
                int sendResult = bundle.getInt("KEY_RESULT", -1);
                // A paused screen drops the result but still reports the message as handled,
                // because result stays true.
                if (isPaused()) {
                    break;
                }

                switch (sendResult) {
                    case 0:
                        dismissAllDialogs();
                        // Passing false for forgetPassword makes RegisterVerifyAct show the
                        // register title and send an empty second argument when it re-registers.
                        RegisterVerifyAct.launch(getContext(), countryCode, phone, false);
                        break;
                    default:
                        showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.zhu_ce_shi_bai);
                        postDefaultDelayed();
                        break;
                }
                break;
            case 2032:
                int type = bundle.getInt("KEY_RESULT", -1);
                if (isPaused()) {
                    break;
                }

                switch (type) {
                    case 0:
                        // A zero result on 2032 sends the register request again through
                        // initRootLayers.
                        initRootLayers();
                        break;
                    case 1020009:
                        sendErrorResource(StringResourceIds.gai_shou_ji_hao_ma_yjzcqzjdl);
                        // The phone is handed to LoginAct, and finish() removes this screen so
                        // back does not return to it.
                        LoginAct.launch(this, phone, LoginAct.ELoginType.NONE);
                        finish();
                        break;
                    default:
                        showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.zhu_ce_shi_bai);
                        postDefaultDelayed();
                        break;
                }
                break;
            default:
                // Any other message id returns false, meaning it was not consumed here.
                result = false;
                break;
        }

        return result;
    }

    protected void initRootLayers() {
        // Country code and phone are joined with no separator, e.g. "86" and "5551234" give
        // "865551234". This class always sends an empty second argument.
        ServiceClient.getInstance().sendRegister(countryCode + phone, "", (byte) 2);
    }
}
