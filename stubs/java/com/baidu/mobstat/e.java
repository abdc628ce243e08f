/*
 * Stand-in for Baidu mobile statistics (com.baidu.mobstat.e, the SDK's obfuscated StatService),
 * which no registry serves. Nothing is uploaded: app key, channel, events and page times go to the
 * log under the tag "StatService".
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class e {

	private static final String TAG = "StatService";

	private static String appKey;
	private static String channel;
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

	/** setAppKey */
	public static void a(String key) {
		appKey = key;
		Log.i(TAG, "app key " + key);
	}

	/** setAppChannel */
	public static void a(Context context, String appChannel, boolean saveChannel) {
		channel = appChannel;
		Log.i(TAG, "channel " + appChannel + (saveChannel ? " (saved)" : ""));
	}

	/** onEvent */
	public static void a(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " label=" + label + " key=" + appKey + " channel=" + channel);
	}

	/** onResume */
	public static void a(Activity activity) {
		pageStart(activity.getClass().getName());
	}

	/** onPause */
	public static void b(Activity activity) {
		pageEnd(activity.getClass().getName());
	}

	/** onResume */
	public static void a(Fragment fragment) {
		pageStart(fragment.getClass().getName());
	}

	/** onPause */
	public static void b(Fragment fragment) {
		pageEnd(fragment.getClass().getName());
	}

	private static synchronized void pageStart(String page) {
		pageStarts.put(page, Long.valueOf(System.currentTimeMillis()));
	}

	private static synchronized void pageEnd(String page) {
		Long start = pageStarts.remove(page);
		if (start != null) {
			Log.i(TAG, "page " + page + " " + (System.currentTimeMillis() - start.longValue()) + " ms");
		}
	}
}
