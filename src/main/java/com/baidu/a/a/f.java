/*
 * Starts a `g` thread with the context and debug flag, and returns at once.
 */
package com.baidu.a.a;

import android.content.Context;

public class f {

    public static void a(final Context context, final boolean debugEnabled) {
        new g(context, debugEnabled).start();
    }

}
