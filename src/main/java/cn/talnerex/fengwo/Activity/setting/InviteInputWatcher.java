/*
 * Keeps InviteThirdAccountAct's invite field in step with its UI: each edit rewrites the count
 * label, and the title bar's right button is enabled only while the text is non-empty.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.MessageFormat;

class InviteInputWatcher implements TextWatcher {
	final InviteThirdAccountAct activity;
	InviteInputWatcher(InviteThirdAccountAct activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if(s.length() > 0){
			activity.titleBar.rightButton.setEnabled(true);
		}else{
			activity.titleBar.rightButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// MessageFormat groups digits, so a length of 1000 shows as 1,000 in many locales.
		activity.wordCount.setText(MessageFormat.format("{0}", s.length()));
	}
	
}
