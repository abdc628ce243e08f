/*
 * Confirm handler for clearing chat data: it first shows a large progress dialog on MessageSetAct,
 * then hands a ClearChatTask to ThreadManager.submit to do the deletion.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ThreadManager;

class ClearChatConfirmListener implements DialogInterface.OnClickListener{
	final MessageSetAct activity;
	ClearChatConfirmListener(MessageSetAct activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, 
				StringResourceIds.qing_chu_zhong);
		ThreadManager.getInstance().submit(new ClearChatTask(this, activity));
	}
}
