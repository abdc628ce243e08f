/*
 * Turns page selections of the send-type pager into box state. It records the mode, marks the send
 * type as chosen, refocuses the text field and notifies the optional listener.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.support.v4.view.ViewPager;

/**
 * Page 0 is the normal send type (101), page 1 the traceless one (102).
 */
class SendTypePageChangeListener implements ViewPager.OnPageChangeListener {

    final MessageInputBox box;

    SendTypePageChangeListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only position 0 sets smsMode; every other position clears it.
        box.smsMode = position == 0;
        box.sendTypeSet = true;
        // Moves focus back to the edit text of the holder returned by the box, so typing continues
        // after a swipe.
        box.getViewHolder().editText.requestFocus();
        // The listener is optional, so a box without one simply skips the notification.
        if (box.privateModeListener != null) {
            box.privateModeListener.onSendStateChanged(box.smsMode);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
