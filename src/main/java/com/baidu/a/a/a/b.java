/*
 * Toggles the push library's debug mode for the given context via PushSettings.
 */
package com.baidu.a.a.a;

import android.content.Context;

import com.baidu.android.pushservice.internal.PushSettings;

public class b {

    public static void a(final Context context, final boolean enable) {
        PushSettings.enableDebugMode(context, enable);
    }

}
