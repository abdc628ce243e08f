/*
 * Dismisses the dialog it belongs to and does nothing else, whichever button was pressed.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

/**
 * 取消解绑操作
 *
 */
class UnBindAccountDismissListener implements DialogInterface.OnClickListener {

	UnBindAccountDismissListener(UnBindAccountAct self) {
		activity = self;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	private final UnBindAccountAct activity;
}
