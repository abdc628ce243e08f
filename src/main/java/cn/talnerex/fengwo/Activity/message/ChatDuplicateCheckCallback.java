/*
 * Receives the TPNMessage table from ChatDuplicateCheckTask and checks for stored messages whose
 * group id is the chat user's id in string form. When none exist, it posts ChatCautionToastTask to
 * the main handler so the notice is shown there, and any exception ends the check quietly.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class ChatDuplicateCheckCallback implements DataTableCallback {
    final ChatDuplicateCheckTask task;

    ChatDuplicateCheckCallback(ChatDuplicateCheckTask t) {
        task = t;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        try {
            SentMessageTable sentTable = (SentMessageTable) t;
            boolean exists = sentTable.existsGroupId(String.valueOf(task.activity.userId));
            if (!exists) {
                HandlerManager.getMainHandler().post(new ChatCautionToastTask(this));
            }
        } catch (Exception e) {}
    }

    @Override
    public void onComplete() {}
}
