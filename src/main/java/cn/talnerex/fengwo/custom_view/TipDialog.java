/*
 * Modal tip dialog showing an icon and an optional message, filled from a TipDialogBuilder only
 * when show() is called. The builder is kept by reference, so its values at show time are used. If
 * the icon is a frame animation, its start is posted to the icon view rather than run directly.
 */
package cn.talnerex.fengwo.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StyleResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

public class TipDialog extends Dialog {

    public static final int PROMPT_ICON_OK = DrawableIds.prompt_dialog_icon_ok;
    public static final int PROMPT_ICON_FAILED = DrawableIds.prompt_dialog_icon_failed;
    public static final int PROMPT_ICON_WARNING = DrawableIds.prompt_dialog_icon_warning;
    public static final int PROGRESS_LARGE = DrawableIds.progress_indeterminate_large;
    
    public static final int PROMPT_ICON_CRASH = DrawableIds.prompt_dialog_icon_crash;
    public static final int PROMPT_ICON_HONEY = DrawableIds.prompt_dialog_icon_honey;

    private TextView messageText;
    private ImageView iconView;
    
    private TipDialogBuilder info;
    
	TipDialog(Context context) {
		super(context, StyleResIds.prompt_dialog_style);
		setContentView(LayoutResIds.view_tip_dialog);
		messageText = (TextView) findViewById(ViewIds.frg_prompt_dialog_text);
		iconView = (ImageView) findViewById(ViewIds.frg_prompt_dialog_icon);
		// Neither the back key nor a touch outside cancels this dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	final void setInfo(TipDialogBuilder info) {
		this.info = info;
	}
	
	@Override
	public void show() {
	    try {
            if (info != null) {
                messageText.setText(info.text);
                iconView.setImageResource(info.iconRes);
                // Null or empty text hides the message, so only the icon shows.
                messageText.setVisibility(TextUtils.isEmpty(info.text) ? View.GONE : View.VISIBLE);
            }
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                // Posting defers the start until the icon view's queue runs it, after super.show()
                // below has returned.
                iconView.post(new AnimationStarter(this, drawable));
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
