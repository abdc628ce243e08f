/*
 * Stand-in for Baidu push (com.baidu.android.pushservice.internal.PushManager), which no registry
 * serves. There is no push server: startWork binds this device at once and stopWork unbinds it,
 * each answered by a broadcast to the app's FrontiaPushMessageReceiver, as the SDK does. The
 * channel id is made once per install and kept in the app's preferences; the app id and user id
 * are made from the api key. Whether push work is started is kept there too (KEY_BOUND).
 */
package com.baidu.android.pushservice.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.Random;

public class PushManager {

	private static final String TAG = "BaiduPush";
	/** Preferences where the stand-in keeps its channel id and whether push work is started. */
	public static final String PREFS = "baidu_push_stand_in";
	public static final String KEY_BOUND = "bound";

	private static int requestSeq;

	/**
	 * loginType only reaches the debug log and key is always taken as an api key, whereas the SDK
	 * reads it as an access token under its access-token login type.
	 */
	public static synchronized void startWork(Context context, int loginType, String key) {
		String apiKey = key == null ? "" : key;
		String channelId = channelId(context);
		String appId = String.valueOf(Math.abs(apiKey.hashCode()) % 10000000);
		String userId = String.valueOf(Math.abs((apiKey + channelId).hashCode()));
		Intent intent = receiverIntent(context, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, appId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_BOUND, true).commit();
		if (PushSettings.debugMode) {
			Log.d(TAG, "bind type=" + loginType + " appId=" + appId + " userId=" + userId + " channelId=" + channelId);
		}
		context.sendBroadcast(intent);
	}

	public static synchronized void stopWork(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_BOUND, false).commit();
		if (PushSettings.debugMode) {
			Log.d(TAG, "unbind");
		}
		context.sendBroadcast(receiverIntent(context, FrontiaPushMessageReceiver.METHOD_UNBIND));
	}

	private static Intent receiverIntent(Context context, String method) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, method);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(++requestSeq));
		return intent;
	}

	private static String channelId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString("channel_id", null);
		if (id == null) {
			id = String.valueOf(new Random().nextLong() & Long.MAX_VALUE);
			prefs.edit().putString("channel_id", id).commit();
		}
		return id;
	}
}
