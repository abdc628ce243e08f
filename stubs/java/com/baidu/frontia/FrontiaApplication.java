/*
 * Stand-in for the Baidu Frontia SDK's application class (com.baidu.frontia.FrontiaApplication),
 * which no registry serves. It is a plain android.app.Application; a(Context) is the SDK's
 * initFrontiaApplication, which the push and statistics stand-ins do not need.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	/** initFrontiaApplication: the stand-in services need no set-up. */
	public static void a(Context context) {
	}
}
