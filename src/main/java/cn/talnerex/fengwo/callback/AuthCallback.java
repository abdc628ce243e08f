/*
 * Single-method callback that reports a boolean state change to its listener.
 */
package cn.talnerex.fengwo.callback;

public interface AuthCallback {

    void onStateChanged(boolean boo);
}
