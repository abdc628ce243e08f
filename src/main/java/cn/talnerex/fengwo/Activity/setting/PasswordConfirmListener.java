/*
 * Checks the password typed into a dialog against the stored one and opens the password editor
 * when they match.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.utils.Md5Utils;

class PasswordConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MyAccountAct activity;
	final EditText input;
	
	PasswordConfirmListener(MyAccountAct activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pwd = input.getText().toString();
		// The stored password is compared as an MD5 digest, so the typed text is hashed before the
		// comparison.
		pwd = Md5Utils.md5Text(pwd);
		if (pwd.equals(AccountManager.getInstance().getUserInfo().getPassword())) {
			// On a match the verify dialog closes and EditPasswordAct opens with true as its first
			// flag, unlike the false used when no password is stored.
			activity.passwordDialog.dismiss();
			EditPasswordAct.launch(activity.getContext(), true, false, false);
		} else {
			// On a mismatch a failure prompt shows and postDelayed2 is called with 2000.
			// passwordDialog is not dismissed in this branch.
			activity.showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.yuan_mi_ma_cuowu);
			activity.postDelayed2(2000);
		}
		
	}
}
