/*
 * Counts unread new-friend rows: it queries the adapter for unread entries, stores the row count
 * in the shared ItemState, and closes the cursor.
 */
package cn.talnerex.fengwo.Activity.other;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;
import cn.talnerex.fengwo.utils.CursorUtils;

class TabHostNewFriendCallback implements DataTableCallback {
	
	final TabHostNewFriendTask task ;
	final ItemState info ;
	
	TabHostNewFriendCallback(TabHostNewFriendTask task,ItemState info){
		this.task = task ;
		this.info = info ;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		Cursor cursor = ((FriendCursorMapper) adapter).queryUnread();
		// With a null cursor, info.count keeps its earlier value, which TabHostNewFriendTask sets
		// to -1. CursorUtils.close is called either way.
		if (cursor != null)
			info.count = cursor.getCount();
		CursorUtils.close(cursor);
	}

	@Override
	public void onComplete() {
		
	}

}
