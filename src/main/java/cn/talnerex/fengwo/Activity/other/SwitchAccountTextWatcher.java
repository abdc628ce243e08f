/*
 * Watches a text field on the switch-account screen. After each change, non-blank text shows the
 * delete button and enables login. Blank text hides the delete button and disables login.
 */
package cn.talnerex.fengwo.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.talnerex.fengwo.utils.StringUtils;

final class SwitchAccountTextWatcher implements TextWatcher {
	
	final SwitchAccountAct activity ;
	
	SwitchAccountTextWatcher(SwitchAccountAct activity){
		this.activity = activity ;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		if (!StringUtils.isBlank(s.toString())) {
			activity.deletePwdButton
					.setVisibility(View.VISIBLE);
			activity.loginButton.setEnabled(true);
		} else {
			// GONE rather than INVISIBLE, so the button takes no layout space.
			activity.deletePwdButton.setVisibility(View.GONE);
			activity.loginButton.setEnabled(false);
		}
		
	}

}
