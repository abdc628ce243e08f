/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

final class SwitchAccountDismissListener implements DialogInterface.OnClickListener {
	
	final SwitchAccountAct activity ;
	
	SwitchAccountDismissListener(SwitchAccountAct activity){
		this.activity = activity ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
