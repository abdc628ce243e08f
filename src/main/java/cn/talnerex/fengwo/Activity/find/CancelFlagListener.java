/*
 * When a dialog is cancelled, this listener reaches the activity through its host and sets that
 * activity's task flag to "CANCEL".
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

class CancelFlagListener implements DialogInterface.OnCancelListener {

	final ConfirmDeletePostListener host;
	
	CancelFlagListener(ConfirmDeletePostListener host) {
		this.host = host;
	}

	public void onCancel(DialogInterface dialog) {
		host.activity.taskFlag = "CANCEL";
	}
	
}
