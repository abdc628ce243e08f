/*
 * Hides the soft keyboard on any touch in the register screen. Returning false leaves the event
 * unconsumed, so the view still handles it.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.fengwo.utils.DeviceUtils;

final class RegisterTouchListener implements View.OnTouchListener{
	
	final RegisterAct activity ;
	
	RegisterTouchListener(RegisterAct activity){
		this.activity = activity ;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DeviceUtils.hideSoftInput(activity);
		return false;
	}
}
