/*
 * Handles the TMasterInfo query started by DataServiceConnection: it looks up the row for one user
 * id and installs it as the current account's user info. Completion needs no action.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class MasterInfoLoader implements DataTableCallback {
	
	final DataServiceConnection connection;
	final int userId;
	MasterInfoLoader(DataServiceConnection connection, int userId) {
		this.connection = connection;
		this.userId = userId;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// The cast assumes queryTable passed the TMasterInfo adapter; a ClassCastException would
		// be caught and printed by queryTable.
		MasterInfoTableAdapter adapter2 = (MasterInfoTableAdapter) adapter;
		MasterInfo masterInfo = adapter2.findByUserId(userId);
		AccountManager.getInstance().setUserInfo(masterInfo);
	}
	
	@Override
	public void onComplete() {
		
	}
	
}
