/*
 * Receives the friend table adapter from ServiceClient.queryTable and stores whether fromUserId is
 * a stranger in the ItemState shared with showFriendNotification, which reads selected after the
 * query returns. onComplete does nothing.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;

class FriendLookupCallback implements DataTableCallback {
	final AutoLoginManager owner;
	final int fromUserId;
	final ItemState state;

	FriendLookupCallback(AutoLoginManager owner, int fromUserId,
			ItemState state) {
		this.owner = owner;
		this.fromUserId = fromUserId;
		this.state = state;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// The adapter must be a FriendTable or the cast throws.
		FriendTable table = (FriendTable) adapter;
		state.selected = table.isStranger(fromUserId);
	}
}
