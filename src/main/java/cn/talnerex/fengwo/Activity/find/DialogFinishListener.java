/*
 * Finishes the activity held by the ShowDeleteDialogTask that created it when any dialog button is
 * pressed.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
	


	final ShowDeleteDialogTask parent;
	
	DialogFinishListener(ShowDeleteDialogTask parent) {this.parent= parent;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}
}
