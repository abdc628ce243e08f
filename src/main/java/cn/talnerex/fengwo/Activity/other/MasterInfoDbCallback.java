/*
 * Callback for the TMasterInfo query made by LoadMasterInfoTask. Once the table adapter is ready,
 * it looks up the activity's last login user id and makes that record AccountManager's current
 * account.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

final class MasterInfoDbCallback implements DataTableCallback {
	
	final LoadMasterInfoTask task ;
	final MainAct activity ;
	
	MasterInfoDbCallback(LoadMasterInfoTask task,MainAct activity){
		this.task = task ;
		this.activity = activity ;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// The cast holds because this callback is registered only for the TMasterInfo table.
		MasterInfoTableAdapter table = (MasterInfoTableAdapter) adapter;
		AccountManager.getInstance().setUserInfo(table.findByUserId(activity.lastLoginUserId));
	}

	@Override
	public void onComplete() {

	}

}
