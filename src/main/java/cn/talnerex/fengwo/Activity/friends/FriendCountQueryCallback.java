/*
 * Fills a shared ItemState with the number of unread new-friend rows, so the BadgeTextUpdater
 * posted by NewFriendBadgeUpdater can show it.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;
import cn.talnerex.fengwo.utils.CursorUtils;

class FriendCountQueryCallback implements DataTableCallback { 
	final NewFriendBadgeUpdater holder; final ItemState result;
	FriendCountQueryCallback(NewFriendBadgeUpdater holder, ItemState result) {
		this.holder = holder;
		this.result = result;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		FriendCursorMapper adp = (FriendCursorMapper) adapter;
		Cursor cursor = adp.queryUnread();
		// A null cursor leaves count untouched, keeping the -1 that hides the badge; 4 unread rows
		// give a count of 4.
		if (cursor != null) {
			result.count = cursor.getCount();
		}
		CursorUtils.close(cursor);
	}

	@Override
	public void onComplete() {
		
	}
}
