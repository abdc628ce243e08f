/*
 * Rebuilds the conversation list entry from the last message left after a clear. The message
 * arrives through the ItemState shared with ClearMessagesCallback. If there is one, the message's
 * PushMessageHandler fills a MessageItem from it, the task's title is set as its draft, and the
 * item is inserted or updated by group id. If there is no message, the entry for the task's name
 * is deleted.
 */
package cn.talnerex.fengwo.Activity.message;

import android.text.TextUtils;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class ConversationRefreshCallback implements DataTableCallback {
    final ClearMessagesTask task;
    final ItemState holder;

    ConversationRefreshCallback(ClearMessagesTask clearMessagesTask, ItemState holder) {
        this.task = clearMessagesTask;
        this.holder = holder;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        PNMessage msg = (PNMessage) holder.data;
        MessageItemTableAdapter itemTable = (MessageItemTableAdapter) adapter;
        if (msg != null) {
            MessageItem messageItem = new MessageItem();
            PushMessageHandler syncMsgHandler = PushMessageHandler.forMessage(msg);
            syncMsgHandler.fillNotification(msg, messageItem);
            messageItem.setDraftContent(task.title);
            // An item whose group id is null or empty is neither inserted nor updated, and no
            // delete happens either.
            if (!TextUtils.isEmpty(messageItem.getGroupId())) {
                if (itemTable.findByGroupId(messageItem.getGroupId()) == null) {
                    itemTable.insert(messageItem);
                } else {
                    itemTable.updateByGroupId(messageItem);
                }
            }
        } else {
            // task.name is the same group id used for the message query, so the entry removed is
            // the one whose messages were just found empty.
            itemTable.deleteByGroupId(task.name);
        }
    }

    @Override
    public void onComplete() {}
}
