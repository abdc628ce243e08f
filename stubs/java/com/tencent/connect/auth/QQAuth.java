/*
 * Stand-in for the Tencent Open SDK's authorisation holder (com.tencent.connect.auth.QQAuth),
 * which no registry serves. Every instance of one app id shares one QQToken, as the SDK shares
 * its stored session, so a login through Tencent is seen here too.
 */
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

	private static final Map<String, QQToken> sessions = new HashMap<String, QQToken>();

	private final QQToken token;

	private QQAuth(QQToken token) {
		this.token = token;
	}

	public static QQAuth createInstance(String appId, Context context) {
		synchronized (sessions) {
			QQToken token = sessions.get(appId);
			if (token == null) {
				token = new QQToken(appId);
				sessions.put(appId, token);
			}
			return new QQAuth(token);
		}
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}
}
