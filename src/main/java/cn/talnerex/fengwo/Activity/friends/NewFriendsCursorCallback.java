/*
 * Queries all new-friend rows and stores the cursor on NewFriendsAct. It then posts a
 * CursorAdapterUpdater to the main handler to bind that cursor to the list.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.database.Cursor;
import android.os.Handler;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

class NewFriendsCursorCallback implements DataTableCallback {
	
	NewFriendsCursorCallback(NewFriendsLoader task) {
		owner = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		FriendCursorMapper mapper = (FriendCursorMapper)adapter;
		Cursor cursor = mapper.queryAll();
		// NewFriendsMarkReadCallback later reads this field to find the last id to mark.
		owner.activity.cursor = cursor;
		// The list change is posted to the main handler, the thread Android requires for view
		// updates.
		Handler handler = HandlerManager.getMainHandler();
		CursorAdapterUpdater updater = new CursorAdapterUpdater(this, cursor);
		handler.post(updater);
	}

	final NewFriendsLoader owner;

	@Override
	public void onComplete() {
		
	}
}
