/*
 * Runnable that asks the box's listener to scroll to the latest row, and does nothing when no
 * listener is set.
 */
package cn.talnerex.fengwo.custom_view.input_box;

/**
 * Runs shortly after the keyboard was asked for and tells the listener to show the latest rows.
 */
class SoftPadShownTask implements Runnable {

    final MessageInputBox box;

    SoftPadShownTask(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is created, so a listener set or
        // cleared in between is honoured.
        if (box.softPadShowListener != null) {
            box.softPadShowListener.scrollToLatest();
        }
    }

}
