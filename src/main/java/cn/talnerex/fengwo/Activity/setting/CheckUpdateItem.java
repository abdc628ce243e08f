/*
 * A settings row that asks the data service for the network type. Any value other than -1 counts
 * as connected: it then shows a cancelable progress dialog and sends the version request.
 * Otherwise it shows the no-network error text.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.os.RemoteException;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * 检查应用更新
 *
 */
class CheckUpdateItem extends SettingItem {

	CheckUpdateItem(SettingAct self, int resId) {
		super(resId);
		activity = self;
	}

	@Override
	public void onClick(Context context) {
		boolean connected;

		connected = false;

		// A RemoteException is only printed and leaves connected false, so the error branch runs.
		try {
			connected = ServiceClient.getInstance()
					.getDataService()
					.getNetworkType() != -1;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (connected) {
			TipDialog dialog = activity.showLoadingDialogNow(
					TipDialog.PROGRESS_LARGE,
					StringResourceIds.jian_cha_geng_xin_zhong);
			dialog.setCancelable(true);
			// 调用服务获取最新版本信息
			if (!activity.isDownloading) {
				activity.isDownloading = true;
				ServiceClient.getInstance()
						.sendRequest3000045();
			}
		} else {
			activity.sendErrorResource(StringResourceIds.dang_qian_wang_luo_bu_ky);
		}
	}
	
	private final SettingAct activity;
}
