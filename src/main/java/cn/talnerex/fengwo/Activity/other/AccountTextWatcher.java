/*
 * A text listener on the account field that ignores the before and during callbacks; once each
 * edit has been applied, it asks the login screen to recompute its button state.
 */
package cn.talnerex.fengwo.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the login button whenever the account changes.
 */
final class AccountTextWatcher implements TextWatcher {
	final LoginAct activity;

	AccountTextWatcher(LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateLoginButton();
	}
}
