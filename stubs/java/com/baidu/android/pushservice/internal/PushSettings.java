/*
 * Stand-in for Baidu push's settings (com.baidu.android.pushservice.internal.PushSettings), which
 * no registry serves. Debug mode makes the PushManager stand-in log what it does.
 */
package com.baidu.android.pushservice.internal;

import android.content.Context;

public class PushSettings {

	static volatile boolean debugMode;

	public static void enableDebugMode(Context context, boolean enable) {
		debugMode = enable;
	}
}
