/*
 * Timeout listener attached by sendWithCallback. When a pending check expires, it sends KEY_RESULT
 * -1000 on msgcode and adds KEY_USER_ID only for a positive user id.
 */
package cn.talnerex.fengwo.service.push.command;

import android.os.Bundle;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.TimeoutListener;

import java.util.ArrayList;

final class UserTimeoutCallback implements TimeoutListener {

	final int userId;

	UserTimeoutCallback(int userId) {
		this.userId = userId;
	}

	@Override
	public void onTimeout(int command, int msgcode, ArrayList<Object> hints) {
		Bundle options = new Bundle();
		options.putInt("KEY_RESULT", -1000);
		if (userId > 0) {
			options.putInt("KEY_USER_ID", userId);
		}
		PcpConnectionManager.getInstance().sendMessage(msgcode, options);
	}
}
