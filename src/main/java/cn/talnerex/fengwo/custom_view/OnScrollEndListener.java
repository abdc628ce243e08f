/*
 * Called by ScrollAnimator when its scroll loop comes to an end.
 */
package cn.talnerex.fengwo.custom_view;

interface OnScrollEndListener {
    void onScrollEnd();
}
