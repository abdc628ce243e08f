/*
 * Marks new-friend rows read up to the last id in the cursor the activity already shows, then
 * sends message 2018 through HandlerManager.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

class NewFriendsMarkReadCallback implements DataTableCallback { 
	final NewFriendsQueryRunner owner;
	NewFriendsMarkReadCallback(NewFriendsQueryRunner owner) {
		this.owner = owner;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// The bound comes from activity.cursor, which NewFriendsCursorCallback set earlier, not
		// from the adapter passed in.
		int maxId = FriendCursorMapper.fromCursor(owner.activity.cursor).getLastId();
		
		FriendCursorMapper mapper = (FriendCursorMapper) adapter;
		mapper.markReadUpTo(maxId);
		HandlerManager.getInstance().send(2018);
	}

	@Override
	public void onComplete() {
		
	}
}
