/*
 * Shared helpers for the static push commands: readiness checks, registration of pending request
 * checks, and turning a result code into a response message. Callers set result to -1001 when not
 * ready, -1 when sending failed and 0 when the request was sent, then call handleResult.
 */
package cn.talnerex.fengwo.service.push.command;

import android.os.Bundle;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;

public abstract class PushOperation {
	
	protected static boolean checkReady() {
		// Ready means both logged in and initialized; the result is false if either is missing.
		return PcpConnectionManager.getInstance().isLoggedIn() ? PcpConnectionManager.getInstance().isInitialized() : false;
	}

	protected static boolean checkOnline() {
		return PcpConnectionManager.getInstance().isInitialized();
	}

	protected static boolean handleResult(int result, int userId, int requestCode, int responseCode) {
		
		boolean success = false;

		// Only -1001 and -1 send a message. Any other value, normally 0, counts as sent, and the
		// reply comes later.
		switch (result) {
		case -1001:
			notifyNotLoggedIn(requestCode, responseCode, userId);
			break;
		case -1:
			notifyFailure(requestCode, responseCode, userId);
			break;
		default:
			success = true;
			break;
		}
		return success;
	}

	protected static boolean handleResult(int result, int requestCode, int responseCode) {
		
		boolean success = false;

		switch (result) {
		case -1001:
			// This overload has no user id, so its messages never include KEY_USER_ID.
			notifyNotLoggedIn(requestCode, responseCode, 0);
			break;
		case -1:
			notifyFailure(requestCode, responseCode, 0);
			break;
		default:
			success = true;
			break;
		}
		return success;
	}


	protected static void sendWithCallback(int command, int msgcode, int userId) {
		RequestCheckManager.getInstance().addCheckWithListener(command, command, msgcode,
				new UserTimeoutCallback(userId), new Object[0]);
	}

	protected static void sendRequest(int command, int msgcode) {
		RequestCheckManager.getInstance().addCheck(command, command, msgcode);
	}

	protected static void notifyNotLoggedIn(int requestCode, int responseCode, int userId) {
		Bundle options = new Bundle();
		options.putInt("KEY_RESULT", -1001);
		if (userId > 0) {
			options.putInt("KEY_USER_ID", userId);
		}
		PcpConnectionManager.getInstance().sendMessage(responseCode, options);
	}

	protected static void notifyFailure(int requestCode, int responseCode, int userId) {
		// sendRequest and sendWithCallback key the check by the command code, which callers pass
		// as requestCode. Removing it here stops a later timeout.
		RequestCheckManager.getInstance().removeCheck(requestCode);
		Bundle options = new Bundle();
		options.putInt("KEY_RESULT", -1);
		if (userId > 0) {
			options.putInt("KEY_USER_ID", userId);
		}
		PcpConnectionManager.getInstance().sendMessage(responseCode, options);
	}
	
}
