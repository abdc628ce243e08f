/*
 * View holder keeping a text bubble and its TextView, which is assigned after construction.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.TextView;

/**
 * 文本消息 ViewHolder
 * 
 *
 */
class TextHolder {
	final BubbleText bubble;
	TextView textView;
	
	TextHolder(BubbleText bubble) {
		this.bubble = bubble;
	}
}
