/*
 * Installs a freshly queried new-friends cursor into the activity's list. It runs on the main
 * thread after NewFriendsCursorCallback posts it.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.database.Cursor;

class CursorAdapterUpdater implements Runnable {
	final NewFriendsCursorCallback owner;
	final Cursor cursor;
	CursorAdapterUpdater(NewFriendsCursorCallback owner, Cursor cursor) {
		this.owner = owner;
		this.cursor = cursor;
	}

	@Override
	public void run() {
		// The first cursor creates the NewFriendsAdapter; later cursors are swapped into that same
		// adapter instance.
		if (owner.owner.activity.listView.getAdapter() == null) {
			NewFriendsAdapter adapter = new NewFriendsAdapter(owner.owner.activity, this.owner.owner.activity.getContext(), cursor);
			owner.owner.activity.listView.setAdapter(adapter);
		} else {
			((NewFriendsAdapter) owner.owner.activity.listView.getAdapter()).swapCursor(cursor);
		}
	}
}
