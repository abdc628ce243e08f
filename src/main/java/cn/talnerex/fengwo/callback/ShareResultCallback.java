/*
 * Single-method callback that reports whether something became visible or hidden.
 */
package cn.talnerex.fengwo.callback;

public interface ShareResultCallback {

    void onVisibilityChanged(boolean isVisible);


}
