/*
 * Database callback that loads one user's stored detail into the holder, which is left null when
 * no row matches.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

class UserDetailLoader implements DataTableCallback{
	
	final PesUserDetailManager manager;
	final ItemState holder;
	final int userId;
	UserDetailLoader(PesUserDetailManager manager, ItemState holder, int userId){
		this.manager = manager;
		this.holder = holder;
		this.userId = userId;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		UserDetailTable udTable = (UserDetailTable)adapter;
		// The caller reads holder.data after the table call to decide what to do next.
		holder.data = udTable.getByUserId(userId);
	}

	@Override
	public void onComplete() {
	}
	
}
