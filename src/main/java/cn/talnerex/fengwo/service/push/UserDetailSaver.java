/*
 * Database callback that replaces the stored detail row for the notifier's user with the newly
 * fetched detail.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

class UserDetailSaver implements DataTableCallback{
	
	final UserDetailNotifier notifier;
	UserDetailSaver(UserDetailNotifier notifier){
		this.notifier = notifier;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		UserDetailTable udTable = (UserDetailTable)adapter;
		// Deleting before inserting leaves exactly one row per user, even if an older row existed.
		udTable.deleteByUserId(notifier.userId);
		udTable.insertUserDetail(notifier.detail);
	}

	@Override
	public void onComplete() {
	}
	
}
