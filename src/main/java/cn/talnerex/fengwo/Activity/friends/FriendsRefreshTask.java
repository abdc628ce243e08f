/*
 * Reloads FriendAct's friend data if get() still returns the activity. TFriend is queried to
 * rebuild the cursor and letter index, and TNewFriendBase is queried through FriendCountCallback.
 * FriendListRefresher is then posted to the main handler, which updates the list on the UI thread.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.callback.WeakActivityTask;

class FriendsRefreshTask extends WeakActivityTask<FriendAct> {
	final FriendAct owner;
	final boolean isGroupMode;
	final String keyword;
	
	FriendsRefreshTask(FriendAct owner, FriendAct activity, boolean isGroupMode, String keyword) {
		super(activity);
		this.owner = owner;
		this.isGroupMode = isGroupMode;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		FriendAct act = get();
		if(act != null) {
			ServiceClient.getInstance().queryTable("TFriend", new FriendIndexCallback(this));
			ServiceClient.getInstance().queryTable("TNewFriendBase", new FriendCountCallback(this));
			HandlerManager.getMainHandler().post(new FriendListRefresher(this));
		}
	}
}
