/*
 * Password-recovery screen built on BasePhoneVeifyAct. It reuses the phone-entry layout, hides the
 * agreement row and ticks its box. When a 2032 reply arrives with result 1020009, it requests a
 * code with sendRegister type 2. Result 0 instead reports that the number is not bound. A 2034
 * reply with result 0 opens RegisterVerifyAct with the country code and phone; any other result
 * shows a failure prompt.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * 忘记密码
 */
public class ForgetPasswordAct extends BasePhoneVeifyAct {
	
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the setting is in place while the base class's onCreate
		// runs.
		setStatusEnabled(false);
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2034});
        initBaseLayout();
	}
	 
	public static void launch(Context context, String defaultTxt) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordAct.class);
        // Text longer than three characters loses its first three, e.g. "abc12345" becomes
        // "12345"; blank or shorter text is passed on unchanged.
        if (!StringUtils.isBlank(defaultTxt) && defaultTxt.length() > 3) {
            defaultTxt = defaultTxt.substring(3, defaultTxt.length());
        }
        intent.putExtra("KEY_DEFAULE_TXT", defaultTxt);
        context.startActivity(intent);
    }

    protected void requestRetrieveCode() {
        // The account sent is countryCode and phone joined with no separator, e.g. "86" + "1234"
        // gives "861234".
        ServiceClient.getInstance().sendRegister(countryCode + phone, "-1", (byte) 2);
    }

    private void initBaseLayout() {
    	phoneInput.setText(getIntent().getStringExtra("KEY_DEFAULE_TXT"));
    	getHeader().label.setText(StringResourceIds.zhao_hui_mi_ma);
    	phoneInput.setHint(StringResourceIds.qing_shu_ru_ni_bang_ding_dsjhm);
    	agreementLayout.setVisibility(View.GONE);
    	// The hidden agreement does not hold back the reset: its box is ticked.
    	agreementCheckBox.setChecked(true);
    	phoneTipsText.setText(StringResourceIds.dian_ji_ji_xu_fa_song_yzm);
       
    }
   
    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = false;
        Bundle bundle = msg.getData();
        switch (msg.what) {
			case 2034: {
				dismissAllDialogs();
				// While paused, no screen is opened and the reply is left unhandled.
				if (!isPaused()) {
					switch (bundle.getInt("KEY_RESULT", -1)) {
						case 0:
							RegisterVerifyAct.launch(getContext(), countryCode, phone, true);
							break;
						default:
							showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.shou_ji_yan_zheng_ma_huo_qu_shi_bai);
							postDefaultDelayed();
							break;
					}
					handled = true;
				}
				break;
			}
			case 2032: {
				switch (bundle.getInt("KEY_RESULT", -1)) {
					case 0:
						showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.gai_hao_ma_wei_bang_ding);
						postDefaultDelayed();
						break;
					// Only this code leads on to requesting a verification code.
					case 1020009:
						requestRetrieveCode();
						break;
					default:
						showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.shou_ji_yan_zheng_ma_huo_qu_shi_bai);
						postDefaultDelayed();
						break;
				}
				handled = true;
				break;
			}
        }
        return handled;
    }
}
