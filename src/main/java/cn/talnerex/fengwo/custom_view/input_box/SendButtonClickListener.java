/*
 * Forwards every click on a page's send button to the box's single onSendClick handler, so both
 * pages share one send path.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;

/**
 * Send button of one page: sends the text, or switches between typing and recording.
 */
class SendButtonClickListener implements View.OnClickListener {

    final MessageInputBox box;
    final InputViewHolder holder;

    SendButtonClickListener(MessageInputBox messageInputBox, InputViewHolder viewHolder) {
        box = messageInputBox;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view; the box decides what a click means.
        box.onSendClick();
    }

}
