/*
 * Posted to the UI thread by InviteResultCallback on failure: closes all dialogs, shows a failure
 * prompt, calls postDefaultDelayed, and leaves InviteThirdAccountAct open.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

class InviteFailureTask implements Runnable{
	final InviteResultCallback parent;
	InviteFailureTask(InviteResultCallback parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.dismissAllDialogs();
		parent.activity.showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.yao_qing_shi_bai);
		parent.activity.postDefaultDelayed();
	}
}
