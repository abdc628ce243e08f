/*
 * Receives a boolean each time a visibility change is reported.
 */
package cn.talnerex.fengwo.custom_view;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visiable);
}
