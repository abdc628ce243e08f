/*
 * Runs on the UI thread, posted by ClearChatTask: it dismisses every dialog so the progress dialog
 * goes, shows a success prompt, then calls postDelayed2 with 2000.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

class ClearChatDoneTask implements Runnable{
	final ClearChatTask parent;
	final MessageSetAct activity;
	ClearChatDoneTask(ClearChatTask parent, MessageSetAct activity){
		this.parent = parent;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.dismissAllDialogs();
		activity.showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.qing_chu_cheng_gong);
        activity.postDelayed2(2000);
	}
}
