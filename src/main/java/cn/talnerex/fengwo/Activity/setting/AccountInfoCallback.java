/*
 * Reloads a user's record once a MasterInfoTableAdapter is ready: it looks up the row whose user
 * id matches the given MasterInfo and stores the result in AccountManager, while completion needs
 * no work.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class AccountInfoCallback implements DataTableCallback{
	final MyAccountAct activity;
	final MasterInfo info;
	AccountInfoCallback(MyAccountAct activity, MasterInfo info){
		this.activity = activity;
		this.info = info;
	}
	@Override
	public void onAdapterReady(DatabaseTableAdapter databaseAdapter) {
		 // The cast assumes the adapter is a MasterInfoTableAdapter; any other adapter type throws
		 // ClassCastException.
		 MasterInfo mInfo = ((MasterInfoTableAdapter) databaseAdapter).findByUserId(info.getUserId());
		 // If no row is found, whatever findByUserId returns, possibly null, replaces the current
		 // user.
		 AccountManager.getInstance().setUserInfo(mInfo);
	}
	@Override
	public void onComplete() {
		
	}
}
