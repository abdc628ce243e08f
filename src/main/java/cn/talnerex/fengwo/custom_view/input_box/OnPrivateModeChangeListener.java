/*
 * Has a single callback, which SendTypePageChangeListener invokes with the box's smsMode after
 * each page selection.
 */
package cn.talnerex.fengwo.custom_view.input_box;

/**
 * Told when the input box switches pages: true for the normal page, false for the traceless one.
 */
public interface OnPrivateModeChangeListener {

    void onSendStateChanged(boolean canSend);
}
