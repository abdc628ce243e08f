/*
 * Table callback that looks up the master record for the id given at construction and sets it as
 * AccountManager's current account.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class UserLoadCallback implements DataTableCallback {
	
	final MainAct activity ;
	final int index ;
	
	UserLoadCallback(MainAct activity , int index){
		this.activity = activity ;
		this.index = index ;
	}
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		MasterInfoTableAdapter table = (MasterInfoTableAdapter) adapter ;
		// index is passed as the user id, and the lookup result goes to setUserInfo as is.
		AccountManager.getInstance().setUserInfo(table.findByUserId(index));
	}

	@Override
	public void onComplete() {
		
	}

}
