/*
 * Dialog listener that calls onDialogConfirm on NewFriendsAct for the item at index 0 and ignores
 * every other index.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.content.DialogInterface;

class NewFriendsDialogListener implements
		DialogInterface.OnClickListener {
	
	final NewFriendsAct activity;
	NewFriendsDialogListener(NewFriendsAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.onDialogConfirm();
			break;
		default:
			break;
		}
	}
}
