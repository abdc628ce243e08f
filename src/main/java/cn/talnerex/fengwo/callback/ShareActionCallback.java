/*
 * Callback with a single no-argument notification that fires on completion.
 */
package cn.talnerex.fengwo.callback;

public interface ShareActionCallback {

    void onComplete();

}
