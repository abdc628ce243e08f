/*
 * Runnable that starts the blacklist load by querying the TFriend table, with results going to a
 * FriendQueryCallback tied to this task.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.ServiceClient;

class BlacklistLoadTask implements Runnable {
	
	final BlacklistAct activity;
	
	BlacklistLoadTask(BlacklistAct activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TFriend", new FriendQueryCallback(this));
	}
}
