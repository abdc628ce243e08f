/*
 * Stand-in for Baidu push's start-up check (com.baidu.push.startup.c), which no registry serves:
 * a(Context) tells whether push work is started on this device, as the PushManager stand-in
 * records it.
 */
package com.baidu.push.startup;

import android.content.Context;

import com.baidu.android.pushservice.internal.PushManager;

public class c {

	public static boolean a(Context context) {
		return context.getSharedPreferences(PushManager.PREFS, Context.MODE_PRIVATE).getBoolean(PushManager.KEY_BOUND, false);
	}
}
