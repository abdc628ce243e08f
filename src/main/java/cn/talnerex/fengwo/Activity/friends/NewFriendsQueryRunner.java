/*
 * Runnable that gets the TNewFriendBase table adapter from ServiceClient and passes it to
 * NewFriendsMarkReadCallback to mark the shown rows read.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.service.ServiceClient;

class NewFriendsQueryRunner implements Runnable {
	final NewFriendsAct activity;
	NewFriendsQueryRunner(NewFriendsAct act) {
		this.activity = act;
	}

	@Override
	public void run() {
		ServiceClient client = ServiceClient.getInstance();
		client.queryTable("TNewFriendBase", new NewFriendsMarkReadCallback(this));
	}
}
