/*
 * A thread that calls `com.baidu.push.startup.c.a` with the context and, only if it returns true,
 * passes the debug flag to `b.a`.
 */
package com.baidu.a.a;

import android.content.Context;

import com.baidu.a.a.a.b;

final class g extends Thread {

    final Context a;
    final boolean b_3;

    g(Context context, boolean debugEnabled) {
        this.a = context;
        this.b_3 = debugEnabled;
    }

    @Override
    public void run() {
        boolean success = com.baidu.push.startup.c.a(a);
        if (success) {
            b.a(a, b_3);
        }
    }

}
