/*
 * A password-field listener shared by two screens. Each constructor sets one target and leaves the
 * other null, and afterTextChanged calls the update of whichever target is set.
 */
package cn.talnerex.fengwo.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the confirm button of the login or profile screen whenever the password changes.
 */
final class PasswordTextWatcher implements TextWatcher {
	final LoginAct loginAct;
	final CompleteUserDetailAct detailAct;

	PasswordTextWatcher(LoginAct activity) {
		this.loginAct = activity;
		this.detailAct = null;
	}

	PasswordTextWatcher(CompleteUserDetailAct activity) {
		this.loginAct = null;
		this.detailAct = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Exactly one target is non-null, so the else branch is always the profile screen.
		if (loginAct != null) {
			loginAct.updateLoginButton();
		} else {
			detailAct.updateOkButtonState();
		}
	}
}
