/*
 * Touch listener that posts message 2052 through HandlerManager whenever a finger lifts from the
 * traceless bubble.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.fengwo.service.HandlerManager;

class TracelessTouchListener implements View.OnTouchListener {
	final BubbleTracelessBase base;
	
	TracelessTouchListener(BubbleTracelessBase base) {
		this.base = base;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_UP:
			HandlerManager.getInstance().send(
					2052);
		default:
		}
		// Returning false leaves the event unconsumed, so the view's own click and long-click
		// handling still run.
		return false;
	}
}
