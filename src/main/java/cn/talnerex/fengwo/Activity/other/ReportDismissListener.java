/*
 * When the report dialog is dismissed, returns -1 (Activity.RESULT_OK) to the caller and closes
 * ReportAct.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

final class ReportDismissListener implements DialogInterface.OnDismissListener {
	
	final ReportAct activity ;
	
	ReportDismissListener(ReportAct activity){
		this.activity = activity ;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setResult(-1);
		activity.finish();
	}
}
