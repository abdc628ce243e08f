/*
 * Callbacks for the start, the text messages and the end of a process.
 */
package cn.talnerex.fengwo.custom_view;

public interface StatusListener {
    void onMessage(String message);

    void onStart();

    void onEnd();
}
