/*
 * UI-thread step after a successful invite: closes all dialogs, shows the yao_qing_cheng_gong
 * success prompt, calls postDefaultDelayed, then finishes InviteThirdAccountAct.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

class InviteSuccessTask implements Runnable{
	final InviteResultCallback parent;
	InviteSuccessTask(InviteResultCallback parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.dismissAllDialogs();
		parent.activity.showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.yao_qing_cheng_gong);
		parent.activity.postDefaultDelayed();
		parent.activity.finish();
	}
}
