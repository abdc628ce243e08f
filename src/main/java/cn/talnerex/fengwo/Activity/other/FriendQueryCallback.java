/*
 * Reads the stranger rows of the ready TFriend table and posts the cursor to the UI thread through
 * a CursorUpdateTask.
 */
package cn.talnerex.fengwo.Activity.other;

import android.database.Cursor;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;

class FriendQueryCallback implements DataTableCallback {

	final BlacklistLoadTask loadTask;
	
	FriendQueryCallback(BlacklistLoadTask loadTask) {
		super();
		this.loadTask = loadTask;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter dbAdapter) {
		// The cast requires the delivered table adapter to be a FriendTable.
		Cursor cursor = ((FriendTable) dbAdapter).getStrangers();
		loadTask.activity.runOnUiThread(new CursorUpdateTask(this, cursor));
	}

	@Override
	public void onComplete() {}
}
