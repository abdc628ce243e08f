/*
 * Setting row that opens the password editor directly when the account has no stored password, and
 * otherwise asks for the current password first.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.text.TextUtils;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.service.AccountManager;

class PasswordSettingItem extends SettingItem {
	final MyAccountAct activity;
	
	PasswordSettingItem(MyAccountAct activity, int titleRes) {
		super(titleRes);
		this.activity = activity;
	}
	
	@Override
	public void onClick(Context ctx) {
		String pwd = AccountManager.getInstance().getUserInfo().getPassword();
		// A null or empty stored password launches EditPasswordAct with all flags false.
		// PasswordConfirmListener launches it with the first flag true after the check passes.
		if (TextUtils.isEmpty(pwd)) {
			EditPasswordAct.launch(activity.getContext(), false, false, false);	
		} else {
			activity.showPasswordVerifyDialog();
		}
	}
}
