/*
 * Dialog button handler that calls sendHoney on the profile activity for any button, whichever one
 * was pressed.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class LogoutDialogListener implements android.content.DialogInterface.OnClickListener {
	final MyPublishAct activity;
	
	LogoutDialogListener(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendHoney();
	}
}
