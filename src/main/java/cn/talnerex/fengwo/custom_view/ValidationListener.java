/*
 * Told when a channel text is selected, returning a boolean, and when it is cleared.
 */
package cn.talnerex.fengwo.custom_view;

public interface ValidationListener {
    boolean onChannelSelected(String text);

    void onChannelCleared();
}
