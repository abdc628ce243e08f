/*
 * Restores the current account while the host is still available. It falls back to the last login
 * user id when none is set and queries TMasterInfo through MasterInfoDbCallback. Then, on the UI
 * thread, it hides the entry when no auth key is stored, or otherwise starts the login task.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.utils.StringUtils;

class LoadMasterInfoTask extends WeakActivityTask<MainAct> {
	final MainAct activity;

	LoadMasterInfoTask(MainAct activity, MainAct host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public void run() {
		MainAct activity = get();
		if (activity != null) {
			MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
			// A user id of 0 means no account is loaded, so the last login id is used.
			if (masterInfo.getUserId() == 0) {
				DBManager.getInstance().closeHelper();
				masterInfo.setUserId(activity.lastLoginUserId);
			}
			ServiceClient.getInstance().queryTable(
					"TMasterInfo", new MasterInfoDbCallback(
							this, activity));
			if (StringUtils.isBlank(masterInfo.getAuthKey())) {
				masterInfo.reset();
				activity.runOnUiThread(new MainActReloadTask(this,
						activity));
			} else
				activity.runOnUiThread(new MainActShowLoginTask(this,
						activity));
		}
	}
}
