package cn.talnerex.fengwo.custom_view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

/**
 * Text watcher that keeps the clear button in step with the field after each edit. The button is
 * visible only while the text is non-blank and the field has focus.
 */
class ClearTextWatcher implements TextWatcher { 
    
    final ClearableEditText owner;
    
    ClearTextWatcher(ClearableEditText owner) {
        this.owner = owner;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	/**
	 * Only this callback acts; the other two are empty. Clearing the text with the clear button
	 * lands here and hides the button.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (!StringUtils.isBlank(s.toString().trim()) && owner.holder.editText.hasFocus()) {
			ViewUtils.setVisibilityIfChanged(owner.holder.clearButton, View.VISIBLE);
		} else {
			ViewUtils.setVisibilityIfChanged(owner.holder.clearButton, View.GONE);
		}
	}
}
