/*
 * Keeps the text view of an over-length text bubble row and the bubble that owns it.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.TextView;

class BubbleOverLengthTextViewHolder {
	
	TextView textView;

    final BubbleOverLengthText outer;
	
	BubbleOverLengthTextViewHolder(BubbleOverLengthText outer) {
        this.outer = outer;
	}
}
