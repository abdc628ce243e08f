/*
 * Caps the nickname input at 20 characters, shows the live count as length/20, and refreshes the
 * OK button state after every edit.
 */
package cn.talnerex.fengwo.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitTextWatcher implements TextWatcher {

	final CompleteUserDetailAct activity;

	LengthLimitTextWatcher( CompleteUserDetailAct act ) {
		activity = act;
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
		activity.nicknameCounter.setText(s.length() + "/" + 20);
	}

	@Override
	public void afterTextChanged( Editable s ) {
		activity.updateOkButtonState();
		// The setText call inside afterTextChanged runs this watcher again. That second pass sees
		// length 20 and stops, and setSelection(20) puts the cursor at the end.
		if (activity.nicknameInput.getText().toString().length() > 20) {
			activity.nicknameInput.setText(activity.nicknameInput.getText().toString().substring(0, 20));
			activity.nicknameInput.setSelection(20);
		}
	}
}
