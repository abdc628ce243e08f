/*
 * Closes the unbind phone screen when the attached view is clicked.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

class UnBindPhoneCloseListener implements View.OnClickListener {
	
	UnBindPhoneCloseListener(UnBindPhoneAct self) {
		activity = self;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	private final UnBindPhoneAct activity;
}
