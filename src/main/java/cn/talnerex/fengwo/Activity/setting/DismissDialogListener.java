/*
 * Dialog button handler that only dismisses the dialog. onClick does not use the stored
 * MyAccountAct.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final MyAccountAct activity;
	
	DismissDialogListener(MyAccountAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
}
