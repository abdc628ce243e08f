/*
 * Turns the answer to a 3000003 user detail query into a 3000004 reply through
 * PcpConnectionManager. Both outcomes carry KEY_USER_ID so the receiver can match the request.
 * Success sends KEY_RESULT 0 with the detail, and failure sends -1 with the error value under
 * KEY_ASSIST.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import cn.talnerex.fengwo.model.UserDetail;

class UserDetailCallback implements UserDetailListener {
	
	final PushHandler handler;
	
	UserDetailCallback(PushHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onUserDetail(int userId, UserDetail detail) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", 0);
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putSerializable("KEY_USER_DETAIL", detail);
		PcpConnectionManager.getInstance().sendMessage(
				3000004,
				bundle);
	}
	
	@Override
	public void onUserDetailError(int userId,
			PesUserDetailManager.EOnGetUserDetail error) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", -1);
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putSerializable("KEY_ASSIST", error);
		PcpConnectionManager.getInstance().sendMessage(
				3000004,
				bundle);
	}
}
