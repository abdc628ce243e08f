/*
 * Shows a large progress dialog with the bang_ding_zhong string on the activity reached through
 * the SinaAuthResultCallback's parent chain.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

class BindWaitRunnable implements Runnable {
	final SinaAuthResultCallback callback;
	
	BindWaitRunnable(SinaAuthResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.parent.parent.activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.bang_ding_zhong);
	}
}
