/*
 * Handles the unbind phone button. When both getTencentUid and getSinaUid are empty, it calls
 * initRootLayers on the activity. Otherwise it shows a progress dialog and sends a phone bind
 * request with the stored password and an empty second argument.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.text.TextUtils;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;

class UnBindPhoneClickListener extends ExtendOnClickListener {

	UnBindPhoneClickListener(UnBindPhoneAct self) {
		activity = self;
	}
	
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View v) {
		String sinaUid = AccountManager.getInstance().getUserInfo().getSinaUid();

		// TextUtils.isEmpty treats null and an empty string alike, so either counts as not bound.
		if (TextUtils.isEmpty(AccountManager.getInstance()
				.getUserInfo()
				.getTencentUid())
				&& TextUtils.isEmpty(sinaUid)) {
			activity.initRootLayers();
		} else {
			activity.showLoadingDialogNow(
					TipDialog.PROGRESS_LARGE,
					StringResourceIds.jie_bang_zhong);
			ServiceClient
					.getInstance()
					.sendPhoneBind(AccountManager.getInstance()
							.getUserInfo()
							.getPassword(), "");
		}
	}
	
	private final UnBindPhoneAct activity;
}
