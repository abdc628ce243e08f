/*
 * Calls markAllRead on the new-friend table mapper, then sends message 2059 through
 * HandlerManager.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

class NewFriendsClearCallback implements DataTableCallback{
	final NewFriendsClearer owner;
	NewFriendsClearCallback(NewFriendsClearer owner) {
		this.owner = owner;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		FriendCursorMapper mapper = (FriendCursorMapper) adapter;
		// The message is sent only after the update, so any receiver that re-reads the table sees
		// the rows already marked.
		mapper.markAllRead();
		HandlerManager.getInstance().send(2059);
	}

	@Override
	public void onComplete() {
		
	}
}
