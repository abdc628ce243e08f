/*
 * Runs on the UI thread to put a freshly queried friend cursor into the blacklist view.
 */
package cn.talnerex.fengwo.Activity.other;

import android.database.Cursor;

class CursorUpdateTask implements Runnable {
	
	final Cursor cursor;
	
	final FriendQueryCallback callback;
	
	CursorUpdateTask(FriendQueryCallback callback, Cursor cursor) {
		super();
		this.callback = callback;
		this.cursor = cursor;
	}

	@Override
	public void run() {
		// The first result creates the adapter; later ones go through changeCursor, which also
		// closes the previous cursor.
		if (callback.loadTask.activity.blacklistView.getAdapter() == null) {
			callback.loadTask.activity.blacklistView.setAdapter(new BlacklistCursorAdapter(callback.loadTask.activity, callback.loadTask.activity.getContext(), cursor));
		} else {
			((BlacklistCursorAdapter) callback.loadTask.activity.blacklistView.getAdapter()).changeCursor(cursor);
		}
	}
}
