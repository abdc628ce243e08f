/*
 * Runnable that gets the TNewFriendBase table adapter from ServiceClient and passes it to
 * NewFriendsCursorCallback to load all rows.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.service.ServiceClient;

class NewFriendsLoader implements Runnable {
	final NewFriendsAct activity;
	NewFriendsLoader(NewFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServiceClient client = ServiceClient.getInstance();
		client.queryTable("TNewFriendBase", new NewFriendsCursorCallback(this));
	}
}
