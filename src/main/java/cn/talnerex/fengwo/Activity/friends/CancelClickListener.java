/*
 * Discard button of RemarkEditAct's unsaved-change dialog: closes the screen with result 0 and
 * never sends the changed remark.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final RemarkEditAct owner;
	CancelClickListener(RemarkEditAct owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.discardAndFinish();
	}
}
