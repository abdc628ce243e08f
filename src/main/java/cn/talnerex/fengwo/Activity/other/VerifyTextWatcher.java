/*
 * Keeps the verification screen's submit button and clear button in step with the code input after
 * each edit.
 */
package cn.talnerex.fengwo.Activity.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class VerifyTextWatcher implements TextWatcher {
	final BaseVeifyAct activity;
	
	VerifyTextWatcher(BaseVeifyAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads codeInput rather than the passed Editable and trims it, so whitespace-only input
		// such as "  " counts as empty: submit is disabled and clear is hidden.
		if (((BaseVeifyAct) activity).codeInput.getText().toString().trim().length() == 0) {
			activity.submitButton.setEnabled(false);
			((BaseVeifyAct) activity).clearButton.setVisibility(View.GONE);
		} else {
			activity.submitButton.setEnabled(true);
			((BaseVeifyAct) activity).clearButton.setVisibility(View.VISIBLE);
		}
	}
}
