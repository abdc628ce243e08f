/*
 * Saves the task's title as the draft of this user's conversation entry, keyed by the user id as a
 * string. An existing entry only has its draft changed. Otherwise a new entry is inserted with the
 * current time, the user id, the target user's name and SMS type 1.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class ConversationUpsertCallback implements DataTableCallback {
    final ClearMessagesTask task;
    ConversationUpsertCallback(ClearMessagesTask clearMessagesTask) {
        this.task = clearMessagesTask;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        MessageItemTableAdapter messageItemTable = (MessageItemTableAdapter)adapter;
        MessageItem item = messageItemTable.findByGroupId(String.valueOf(task.activity.userId));
        if(item != null) {
            item.setDraftContent(task.title);
            messageItemTable.updateByGroupId(item);
        } else {
            item = new MessageItem();
            item.setGroupId(String.valueOf(task.activity.userId));
            item.setDraftContent(task.title);
            // The time stamp is stored in whole seconds, with the remainder dropped: 12345 ms
            // becomes 12.
            item.setTimeStamp(System.currentTimeMillis() / 1000L);
            item.setIntId(task.activity.userId);
            // A missing target user gives an empty title rather than null.
            item.setTitle(task.activity.targetUser == null ? "" : task.activity.targetUser.getName());
            item.setSmsType((short) 1);
            messageItemTable.insert(item);
        }
    }

    @Override
    public void onComplete() {}
}
