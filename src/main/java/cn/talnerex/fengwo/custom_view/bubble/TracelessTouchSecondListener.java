/*
 * Behaves like TracelessTouchListener for a second view: ACTION_UP posts message 2052, and every
 * other action passes through untouched.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.fengwo.service.HandlerManager;

class TracelessTouchSecondListener implements View.OnTouchListener {
	final BubbleTracelessBase base;
	
	TracelessTouchSecondListener(BubbleTracelessBase base) {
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
		// False keeps the event unconsumed for the view's own handlers.
		return false;
	}
}
