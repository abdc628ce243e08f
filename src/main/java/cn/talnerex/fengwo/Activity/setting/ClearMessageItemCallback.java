/*
 * Callback that ClearChatTask queries with the TMessageItem table; when the adapter is ready it
 * deletes all rows, and completion needs no work.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class ClearMessageItemCallback implements DataTableCallback{
	final ClearChatTask parent;
	ClearMessageItemCallback(ClearChatTask parent){
		this.parent = parent;
	}
	@Override
	public void onAdapterReady(DatabaseTableAdapter databaseAdapter) {
		databaseAdapter.deleteAll();
	}

	@Override
	public void onComplete() {

	}
}
