/*
 * Applies loaded input settings on the main thread. It sets the send type on the given input box
 * and, when a draft was found, puts that draft back into the activity's edit text.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.custom_view.input_box.MessageInputBox;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.utils.StringUtils;

class ChatInputApplyTask implements Runnable {
    final ChatInputLoadTask task;
    final MessageInputBox inputBox;
    final boolean sendType;
    final ItemState holder;
    final SingleMessageDetailBaseAct activity;

    ChatInputApplyTask(ChatInputLoadTask chatInputLoadTask, MessageInputBox inputBox, boolean sendType, ItemState holder, SingleMessageDetailBaseAct act) {
        this.task = chatInputLoadTask;
        this.inputBox = inputBox;
        this.sendType = sendType;
        this.holder = holder;
        this.activity = act;
    }

    @Override
    public void run() {
        inputBox.setSendType(sendType);
        // A blank draft leaves the edit text untouched. Otherwise the draft is converted to emoji
        // spans, and the cursor is placed at holder.title.length(), the length of the raw string
        // rather than of the spanned text; a 5-character draft puts the cursor at 5.
        if (!StringUtils.isBlank(holder.title)) {
            activity.inputBox.getViewHolder().editText.setText(StringUtils.toEmojiSpanned(holder.title, false));
            activity.inputBox.getViewHolder().editText.setSelection(holder.title.length());
        }
    }
}
