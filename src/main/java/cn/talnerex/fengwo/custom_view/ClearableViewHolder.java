/*
 * Holds the views of a clearable edit field; the field's click, focus and text listeners all reach
 * them through their owner.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ClearableViewHolder {
	public EditText editText;
	public ImageView clearButton;
	public View divider;
	
	final ClearableEditText owner;
	
	public ClearableViewHolder(ClearableEditText owner) {
	    this.owner = owner;
	}
}
