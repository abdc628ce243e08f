/*
 * An abstract Runnable that extends WeakHolder, so a task can be built either empty or around one
 * held object of type T.
 */
package cn.talnerex.fengwo.callback;

import cn.talnerex.fengwo.utils.WeakHolder;

public abstract class WeakActivityTask<T> extends WeakHolder<T> implements Runnable {

    public WeakActivityTask() {

    }

    public WeakActivityTask(T activity) {
        super(activity);
    }
}
