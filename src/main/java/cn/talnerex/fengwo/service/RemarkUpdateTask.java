/*
 * Saves a user's remark. It updates the temp friend table's name, then the friend table's remark
 * and sort key, and finally sends message 2081 carrying the id and remark.
 */
package cn.talnerex.fengwo.service;

import android.os.Bundle;

final class RemarkUpdateTask implements Runnable {
	
	final String remark;
	final int userId;
	
	RemarkUpdateTask(String remark, int userId) {
		this.remark = remark;
		this.userId = userId;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TFriendTemp", new TempFriendNameWriter(this));
		ServiceClient.getInstance().queryTable("TFriend", new FriendRemarkWriter(this));
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putString("KEY_REMARK", remark);
		HandlerManager.getInstance().send(2081, data);
	}
	
}
