/*
 * Runnable that gets the TNewFriendBase table adapter from ServiceClient and hands it to
 * NewFriendsClearCallback, which calls markAllRead.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.service.ServiceClient;

class NewFriendsClearer implements Runnable {
	final NewFriendsAct activity;
	NewFriendsClearer(NewFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServiceClient client = ServiceClient.getInstance();
		client.queryTable("TNewFriendBase", new NewFriendsClearCallback(this));
	}
}
