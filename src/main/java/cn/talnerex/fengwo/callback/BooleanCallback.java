/*
 * Single-method callback notified when an enabled flag turns on or off.
 */
package cn.talnerex.fengwo.callback;

public interface BooleanCallback {

    void onEnabledChanged(boolean enabled);
}
