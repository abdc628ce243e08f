/*
 * Counts unread rows for LoadNewFriendCountTask: it casts the adapter to FriendCursorMapper, runs
 * queryUnread, and writes the cursor's row count into the shared ItemState.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;
import cn.talnerex.fengwo.utils.CursorUtils;

class NewFriendCountCallback implements DataTableCallback{
	final LoadNewFriendCountTask parent;
	final ItemState holder;
	NewFriendCountCallback(LoadNewFriendCountTask parent, ItemState holder){
		this.parent = parent;
		this.holder = holder;
	}
	@Override
	public void onAdapterReady(DatabaseTableAdapter databaseAdapter) {
		Cursor cursor = ((FriendCursorMapper)databaseAdapter).queryUnread();
		// A null cursor leaves count at the -1 set by the task, and CursorUtils.close is still
		// called with it.
		if(cursor != null){
			holder.count = cursor.getCount();
		}
		CursorUtils.close(cursor);
	}
	@Override
	public void onComplete() {
		
	}
}
