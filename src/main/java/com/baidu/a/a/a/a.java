/*
 * Forwards push service start and stop requests to PushManager, passing the context, mode and API
 * key through unchanged.
 */
package com.baidu.a.a.a;

import android.content.Context;

import com.baidu.android.pushservice.internal.PushManager;

public class a {

    public static void a(Context context, int mode, String strApiKey) {
        PushManager.startWork(context, mode, strApiKey);
    }

    public static void a(Context context) {
        PushManager.stopWork(context);
    }

}
