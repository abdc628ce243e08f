/*
 * Shows a large progress dialog with the bang_ding_zhong string on the MyAccountAct reached
 * through the uid callback, its login callback and its TencentBindItem. TencentUidCallback posts
 * it through runOnUiThread.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

class BindedToastRunnable implements Runnable {
	final TencentUidCallback uidCallback;
	
	BindedToastRunnable(TencentUidCallback uidCallback) {
		this.uidCallback = uidCallback;
	}

	@Override
	public void run() {
		uidCallback.loginCallback.item.activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.bang_ding_zhong);
	}
}
