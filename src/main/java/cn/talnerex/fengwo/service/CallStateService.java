/*
 * Static store for call-related state: a pending thread id kept as a string, and a pending
 * CallInfo that takeCallInfo hands out once and clears.
 */
package cn.talnerex.fengwo.service;

import android.os.Build;

import cn.talnerex.fengwo.model.CallInfo;

public class CallStateService {
	static String pendingId = null;

	private static CallInfo pendingCallInfo = null;

	// 存储最新消息id
	public static void setPendingId(int threadId) {
		// Ids of zero or below clear the pending id rather than storing them.
		if (threadId <= 0) {
			pendingId = null;
		} else {
			pendingId = String.valueOf(threadId);
		}
	}

	public static CallInfo takeCallInfo() {
		CallInfo callInfo = pendingCallInfo;
		pendingCallInfo = null;
		return callInfo;
	}

	public static void setCallInfo(CallInfo callInfo) {
		pendingCallInfo = callInfo;
	}

	public static void registerXiaomiListener() {
		String manufacturer = Build.MANUFACTURER;
		// The manufacturer string is compared ignoring case; only on a match is an
		// UnreadCountManager submitted.
		if (manufacturer.equalsIgnoreCase("Xiaomi")) {
			ThreadManager.getInstance().submit(new UnreadCountManager());
		}
	}

}
