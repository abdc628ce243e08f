/*
 * Table callback that looks up a master record by the id given at construction and makes it
 * AccountManager's current account.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class TabHostMasterInfoLoadCallback implements DataTableCallback {
	
	final TabHostAct activity ;
	final int index ;
	
	TabHostMasterInfoLoadCallback(TabHostAct activity,int index){
		this.activity = activity ;
		this.index = index ;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		MasterInfoTableAdapter cursorAdapter = (MasterInfoTableAdapter) adapter;
		// index is passed as the user id, and whatever findByUserId returns, null included, goes
		// to setUserInfo.
		MasterInfo info =  cursorAdapter.findByUserId(index);
		AccountManager.getInstance().setUserInfo(info);
	}

	@Override
	public void onComplete() {

	}
}
