/*
 * On confirm, shows a progress dialog and logs out through the service client.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.LoginAct;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * 确认注销
 *
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
	LogoutConfirmListener(SettingAct self) {
		activity = self;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For account types above 2, switchAccountClass is set to LoginAct before logging out;
		// other types keep whatever value the activity already holds.
		if (AccountManager.getInstance().getUserInfo().getAccountType() > 2) {
			activity.switchAccountClass = LoginAct.class;
		}

		activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE,
				StringResourceIds.qing_saodeng);
		ServiceClient.getInstance().logout();
	}
	
	private final SettingAct activity;
}
