/*
 * Runs when the clear-cache confirmation is accepted. It shows a progress dialog, logs out through
 * the service client, calls CacheManager.clearAll and then makes one more call with the
 * application context, in that order.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.cache.CacheManager;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	ClearCacheConfirmListener(SettingAct self) {
		activity =self;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialogNow(
				TipDialog.PROGRESS_LARGE,
				StringResourceIds.qing_saodeng);
		ServiceClient.getInstance().logout();
		CacheManager.getInstance().clearAll();
		com.baidu.a.a.a.a.a(PNApplication.getAppContext());
	}
	
	private final SettingAct activity;
}
