/*
 * Forwards a bubble long press, together with the message held in the mutable field, to the owning
 * bubble's onItemLongClick and returns its result.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.model.PNMessage;

/**
 * 气泡长按事件
 * 
 *
 */
class BubbleLongClickListener implements View.OnLongClickListener {
	final BubbleBase base;
	PNMessage message;
	
	BubbleLongClickListener(BubbleBase base) {
		this.base = base;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return base.onItemLongClick(view,message);
	}
}
