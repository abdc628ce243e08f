/*
 * Writes the current in-memory user info into the master info table once its adapter is ready.
 * onComplete needs no further step.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class UnBindPhoneDbCallback implements DataTableCallback {

	UnBindPhoneDbCallback(UnBindPhoneAct self) {
		activity = self;
	}
	
	/**
	 * The adapter is cast to MasterInfoTableAdapter, so any other adapter type throws
	 * ClassCastException.
	 */
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		((MasterInfoTableAdapter) adapter)
				.update(AccountManager.getInstance()
						.getUserInfo());
	}

	@Override
	public void onComplete() {
	}
	
	private final UnBindPhoneAct activity;
}
