package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.widget.EditText;

import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

/**
 * Focus handler that shows the clear button only when the field gains focus holding non-blank
 * text; otherwise it hides the button.
 */
class ClearFocusListener implements View.OnFocusChangeListener {
    
    final ClearableEditText owner;
    
    ClearFocusListener(ClearableEditText owner) {
        this.owner = owner;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Assumes it is registered on an EditText; any other view makes this cast throw.
        EditText e = (EditText) v;
        if (hasFocus && !StringUtils.isBlank(e.getText().toString().trim())) {
            ViewUtils.setVisibilityIfChanged(owner.holder.clearButton, View.VISIBLE);
            // Moves the cursor to the end of the existing text when focus arrives.
            owner.holder.editText.setSelection(owner.holder.editText.getText().toString().length());
        } else {
            ViewUtils.setVisibilityIfChanged(owner.holder.clearButton, View.GONE);
        }
    }

}
