/*
 * Holds the views of one extra-function item together with the box that owns it; it has no
 * behaviour of its own.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one extra-function item (icon, text and the red "new" tip).
 */
public class FunctionViewHolder {

    public View itemView;
    public TextView textView;
    public ImageView iconView;
    public ImageView redTipView;
    /**
     * The owning box is set once in the constructor, so a holder always belongs to one box.
     */
    final MessageInputBox box;

    FunctionViewHolder(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

}
