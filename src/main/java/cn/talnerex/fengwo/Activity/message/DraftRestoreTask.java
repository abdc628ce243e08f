/*
 * Puts the saved draft text from the item state into the chat input box as emoji spans and moves
 * the cursor after its last character.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * Runs on the main thread to restore the draft, with the cursor placed at its end, leaving the
 * send type as it is.
 */
class DraftRestoreTask implements Runnable {
    final ItemState holder;
    final SingleMessageDetailBaseAct activity;

    DraftRestoreTask(ItemState holder, SingleMessageDetailBaseAct act) {
        this.holder = holder;
        this.activity = act;
    }

    @Override
    public void run() {
        activity.inputBox.getViewHolder().editText.setText(StringUtils.toEmojiSpanned(holder.title, false));
        // Setting the selection to the draft's length places the cursor at the end, ready for
        // further typing.
        activity.inputBox.getViewHolder().editText.setSelection(holder.title.length());
    }
}
