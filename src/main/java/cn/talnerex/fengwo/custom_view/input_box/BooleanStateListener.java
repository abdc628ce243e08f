/*
 * Callback interface that reports a change to a single boolean open-or-closed state.
 */
package cn.talnerex.fengwo.custom_view.input_box;

public interface BooleanStateListener {
    void onStateChanged(boolean open);
}
