/*
 * OK-button handler. When the Intent's KEY_IS_THIRD_ACCOUNT extra is true (default false), it logs
 * an event and submits the profile update; otherwise it submits the password.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;

class ProfileConfirmClickListener implements View.OnClickListener {

	final CompleteUserDetailAct activity;

	ProfileConfirmClickListener( CompleteUserDetailAct act ) {
		activity = act;
	}

	@Override
	public void onClick( View v ) {
		if (activity.intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)) {
			PNApplication.logEvent("7", "点击填写个人资料确定");
			activity.submitProfileUpdate();
		} else {
			activity.submitPassword();
		}
	}
}
