/*
 * Extends the shared phone-entry screen to bind a phone number to the signed-in account. onCreate
 * registers 2050 and 2051 and sets the header. initRootLayers sends the bind request with the
 * stored password and the country code joined to the number. handleMessage sends the bind on a
 * 2032 result of 0, starts the verify screen on a successful 2050 and closes this screen on a
 * successful 2051.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.BasePhoneVeifyAct;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;

public class BindPhoneAct extends BasePhoneVeifyAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[]{2050, 2051});
		headerViews.label.setText(StringResourceIds.bang_ding_shou_ji_hao);
	}
	
	protected void initRootLayers() {
		// countryCode and phone come from the base class and are joined with no separator; for
		// example, code 86 and number 5550100 give 865550100.
		ServiceClient.getInstance().sendPhoneBind(AccountManager.getInstance().getUserInfo().getPassword(), countryCode+phone);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean ret = true;
		Bundle b = msg.getData();
		switch (msg.what) {
		case 2032:
			int ret1 = b.getInt("KEY_RESULT", -1);
			switch (ret1) {
			case 0:
				initRootLayers();
				break;
				
			// Result 1020009 gets its own prompt text; every other non-zero result shows the
			// failed icon with text resource 0.
			case 1020009:
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.gai_hao_ma_yi_jing_bei_bang_ding);
				postDefaultDelayed();
				break;
				
			default:
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, 0);
				postDefaultDelayed();
				break;
			}
				break;
			
		case 2050:
			int ret2 = b.getInt("KEY_RESULT", -1);
			if (ret2 == 0) {
				dismissAllDialogs();
				BindPhoneVerifyAct.start(this.getContext(), countryCode, phone);
			} else {
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, 0);
				postDefaultDelayed();
			}
			break;

		case 2051:
			int ret3 = b.getInt("KEY_RESULT", -1);
			if (ret3 == 0) {
				finish();
			}
			break;
		default:
			// Unhandled ids return false, so they are not consumed here.
			ret = false;
			break;
		}
		return ret;
	}
}
