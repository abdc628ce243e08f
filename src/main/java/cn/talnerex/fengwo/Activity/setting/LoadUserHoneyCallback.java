/*
 * Callback for TUserHoney used by LoadUserHoneyTask: it looks up the record for MineAct's userId
 * and stores it in the shared ItemState's data field.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.HoneyTableAdapter;

class LoadUserHoneyCallback implements DataTableCallback{
	final LoadUserHoneyTask parent;
	final ItemState holder;
	final MineAct activity;
	LoadUserHoneyCallback(LoadUserHoneyTask parent, ItemState holder, MineAct activity){
		this.parent = parent;
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter databaseAdapter) {
		databaseAdapter = (HoneyTableAdapter)databaseAdapter;
		// A null result leaves data null, and LoadUserHoneyTask then keeps userHoney unchanged.
		holder.data = ((HoneyTableAdapter) databaseAdapter)
				.getByUserId(activity.userId);
	}
	
	@Override
	public void onComplete() {
		
	}
}
