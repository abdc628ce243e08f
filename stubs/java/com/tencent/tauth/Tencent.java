/*
 * Stand-in for the Tencent Open SDK entry (com.tencent.tauth.Tencent), which no registry serves.
 * There is no QQ client or server: login answers the caller's listener at once (on the main
 * thread, as the SDK does) with an open id and access token made from the app id, and a Qzone
 * share answers success; its parameters are kept in qzoneShared. No activity is started, so onActivityResult has nothing to hand on.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private static final String EXPIRES_IN = "7776000";

	public static final List<Bundle> qzoneShared = Collections.synchronizedList(new ArrayList<Bundle>());

	private final QQAuth auth;

	private Tencent(QQAuth auth) {
		this.auth = auth;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		QQToken token = auth.getQQToken();
		token.setOpenId(hex("openid:" + token.getAppId()));
		token.setAccessToken(hex("access_token:" + token.getAppId()), EXPIRES_IN);
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", token.getOpenId());
			response.put("access_token", token.getAccessToken());
			response.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer(listener, response);
		return 0;
	}

	public boolean isSessionValid() {
		return auth.isSessionValid();
	}

	public void logout(Context context) {
		auth.getQQToken().setAccessToken(null, "0");
		auth.getQQToken().setOpenId(null);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		auth.getQQToken().setAccessToken(accessToken, expiresIn);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		qzoneShared.add(params);
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer(listener, response);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	private static void answer(final IUiListener listener, final Object response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	private static String hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
