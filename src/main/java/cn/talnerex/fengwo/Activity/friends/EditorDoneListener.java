/*
 * Lets the keyboard's Done action on the remark field save or close RemarkEditAct through onDone.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorDoneListener implements TextView.OnEditorActionListener {
	final RemarkEditAct owner;
	EditorDoneListener(RemarkEditAct owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		// Only Done is consumed; returning false for any other action leaves it to the default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			owner.onDone(view);
			return true;
		}
		return false;
	}

}
