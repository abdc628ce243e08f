/*
 * Click handler for the clear button that empties the owner's text field, which in turn fires that
 * field's text watcher.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    
    final ClearableEditText owner;
    
    ClearClickListener(ClearableEditText owner) {
        this.owner = owner;
    }
    
	@Override
    public void onClick(View v) {
    	owner.holder.editText.setText("");
	}
}
