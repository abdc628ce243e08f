/*
 * Keeps RemarkEditAct's counter label in step with the remark field, writing the current length
 * over the fixed limit of 20 after every edit.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

class CounterTextWatcher implements TextWatcher {
	final RemarkEditAct owner;
	CounterTextWatcher(RemarkEditAct owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Input filters have already run by now, so typing "ab c" leaves "abc" in the field and
		// shows 3/20.
		owner.counterView.setText(s.length() + "/20");
	}
}
