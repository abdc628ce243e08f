/*
 * Collects the icon and text for a TipDialog; create() hands the builder itself to the dialog.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;

public class TipDialogBuilder {

	int iconRes;
    CharSequence text;
    private Context context;
    
    public TipDialogBuilder(Context context) {
        this.context = context;
    }
    
    public TipDialogBuilder setIcon(int res) {
		iconRes = res;
		return this;
	}
    
	public TipDialogBuilder setTextResource(int res) {
		// Zero or negative ids give empty text, which later hides the message.
		if (res <= 0) {
			text = "";
		} else {
			text = context.getText(res);
		}
		return this;
	}
	
	public TipDialogBuilder setText(CharSequence text) {
		this.text = text;
		return this;
	}
		
	public TipDialog create() {
		TipDialog dialog = new TipDialog(context);
		dialog.setInfo(this);
		return dialog;
	}
	
}
