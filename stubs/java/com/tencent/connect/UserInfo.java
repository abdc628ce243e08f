/*
 * Stand-in for the Tencent Open SDK's profile request (com.tencent.connect.UserInfo), which no
 * registry serves. There is no QQ server: the profile of the signed-in open id is made from that
 * id (nickname "QQ" + its first six characters, no picture, gender "男", the SDK's value for an
 * unset gender) and handed to the listener on the main thread. Without an open id the listener
 * gets an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final String openId = token.getOpenId();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null || openId.length() == 0) {
					listener.onError(new UiError(100030, "not signed in", null));
					return;
				}
				JSONObject profile = new JSONObject();
				try {
					profile.put("ret", 0);
					profile.put("nickname", "QQ" + openId.substring(0, Math.min(6, openId.length())));
					profile.put("gender", "男");
					profile.put("figureurl_qq_2", "");
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(profile);
			}
		});
	}
}
