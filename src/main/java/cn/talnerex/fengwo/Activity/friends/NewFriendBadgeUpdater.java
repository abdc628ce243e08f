/*
 * Refreshes the new-friend badge. It counts unread TNewFriendBase rows into a shared ItemState,
 * then posts BadgeTextUpdater to the main handler to apply that count.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.os.Handler;
import android.widget.TextView;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

class NewFriendBadgeUpdater extends WeakActivityTask<TextView> {
	final FriendAct activity;
	NewFriendBadgeUpdater(FriendAct activity, TextView view) {
		super(view);
		this.activity = activity;
	}
	
	@Override
	public void run() {
		TextView hintView = get();
		if (hintView == null) { return; }

		final ItemState state = new ItemState();
		// -1 means not counted. If the query callback has not run by the time the posted runnable
		// executes, the badge stays hidden.
		state.count = -1;

		ServiceClient client = ServiceClient.getInstance();
		client.queryTable("TNewFriendBase", new FriendCountQueryCallback(this, state));
		Handler main = HandlerManager.getMainHandler();
		main.post(new BadgeTextUpdater(this, state, hintView));
}
}
