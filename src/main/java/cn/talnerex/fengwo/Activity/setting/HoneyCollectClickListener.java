/*
 * Logs event "14", raises a large progress dialog with cai_mi_zhong through the base activity, and
 * then sends task id 1000100 through ServiceClient.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * Collect honey: reacts only to a single click with the network available and the service ready.
 */
class HoneyCollectClickListener extends ExtendOnClickListener{
	final MineAct activity;
	HoneyCollectClickListener(MineAct activity){
		this.activity = activity;
	}
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View v) {
		// A click that fails any of the three checks does nothing: no log, no dialog and no
		// message to the user.
		if (!repeated && networkAvailable && serviceReady) {
            PNApplication.logEvent("14",
                    "采蜜");
            activity.getBaseAct().showLoadingDialog(TipDialog.PROGRESS_LARGE,
                    StringResourceIds.cai_mi_zhong);
            ServiceClient.getInstance().sendTaskId(1000100);
        }
	}
};
