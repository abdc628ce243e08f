/*
 * Wraps a ProgressWheel in WeakHolder so whatever holds this object does not keep the wheel alive.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.utils.WeakHolder;

/**
 * Holds a progress wheel weakly, so an image load that outlives its page does not keep the page.
 */
class WheelHolder extends WeakHolder<ProgressWheel> {

    WheelHolder(ProgressWheel wheel) {
        super(wheel);
    }

    /** The wheel as a plain view, or null once it is gone. */
    View getView() {
        // Callers that only need View methods get the wheel without a cast; null means it has been
        // collected.
        return get();
    }
}
