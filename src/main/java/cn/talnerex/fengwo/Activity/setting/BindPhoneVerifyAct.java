/*
 * Runs the code-verification step of phone binding on top of the shared verify screen. start
 * passes the country code and number as extras, and onCreate stores them and registers message
 * 2051. initRootLayers requests a code with a register call of type 2, and submitVerifyCode sends
 * the entered code with the account password. On a successful 2051 the screen updates the cached
 * account's phone number, saves it through a table query callback, broadcasts 2049 and closes when
 * the success prompt is dismissed. Other messages fall back to the base handler.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.BaseVeifyAct;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

public class BindPhoneVerifyAct extends BaseVeifyAct {
	
	private String countryCode;
	private String phoneNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[]{2051});
	
		countryCode = getIntent().getStringExtra("KEY_COUNTRY_CODE"); 
		phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
		
		
		titleBar.label.setText(StringResourceIds.bang_ding_shou_ji_hao);
	}
	
	public static void start(Context context, String countryCode, String phoneNumber){
	        Intent intent = new Intent(context, BindPhoneVerifyAct.class);
			intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
			intent.putExtra("KEY_COUNTRY_CODE", countryCode);
	        context.startActivity(intent);
	}
	@Override
	protected void initRootLayers() {
		// The second argument is an empty string and the type byte is 2; the number is the code
		// and the phone joined with no separator.
		ServiceClient.getInstance().sendRegister(this.countryCode + this.phoneNumber, "", (byte) 2);
	}

	@Override
	protected void submitVerifyCode(String verifyCode) {
		showLoadingDialogNow(TipDialog.PROGRESS_LARGE, 0);
		// Reads both extras again instead of the fields, which onCreate filled from the same
		// extras.
		ServiceClient.getInstance().sendVerify(AccountManager.getInstance().getUserInfo().getPassword(), 
				getIntent().getStringExtra("KEY_COUNTRY_CODE") + getIntent().getStringExtra("KEY_PHONE_NUMBER"),verifyCode);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean ret = true;
		Bundle b = msg.getData();
		switch (msg.what) {
		case 2051:
			int ret1 = b.getInt("KEY_RESULT", -1);
			if (ret1 == 0) {
				showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.bang_ding_cheng_gong);

				MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
				// The number stored comes from the reply bundle, not from the extras.
				masterInfo.setPhoneNumber(b.getString("KEY_PHONE_NUMBER"));
				ServiceClient.getInstance().queryTable("TMasterInfo", new BindPhoneSaveCallback(this, masterInfo));

				// Sent with no payload to whichever handlers listen for 2049.
				HandlerManager.getInstance().send(2049);
				// Dismissing the success prompt fires this listener.
				getProgressDialog().setOnDismissListener(new BindPhoneDismissListener(this));
				postDefaultDelayed();
			
			} else {
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.yan_zheng_ma_cuo_wu);
				postDefaultDelayed();
			}
			break;

		default:
			ret = super.handleMessage(msg);
			break;
		}

		return ret;
	}


}
