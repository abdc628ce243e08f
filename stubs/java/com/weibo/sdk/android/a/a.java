/*
 * Stand-in for the Weibo SDK's single sign-on handler (com.weibo.sdk.android.a.a, the SDK's
 * obfuscated SsoHandler), which no registry serves. There is no Weibo client or server:
 * authorize answers the listener at once (on the main thread) with a uid and access token made
 * from the app key. No activity is started, so a(int,int,Intent), the SDK's authorizeCallBack
 * that screens hand their activity results to, has no result to take.
 */
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.WeiboAuthListener;

public class a {

	private final String appKey;

	public a(Activity activity, String appKey) {
		this.appKey = appKey == null ? "" : appKey;
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("uid", String.valueOf(Math.abs(("uid:" + appKey).hashCode())));
		values.putString("access_token", "2.00" + Integer.toHexString(("access_token:" + appKey).hashCode()));
		values.putString("expires_in", "157679999");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** authorizeCallBack */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
