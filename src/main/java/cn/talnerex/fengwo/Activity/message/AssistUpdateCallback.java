/*
 * Stores an assist message handed over by AssistUpdateTask in the sent-message table. On a
 * successful insert it uploads the message's large file under the activity's session id and
 * destruct time, then reloads the activity's messages.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class AssistUpdateCallback implements DataTableCallback {

    final AssistUpdateTask task;

    AssistUpdateCallback(AssistUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        SentMessageTable sentMessageTable = (SentMessageTable) adapter;
        // A failed insert skips both the upload and the reload, so the list keeps its earlier
        // contents.
        if (sentMessageTable.insertMessage(task.message)) {
            RemoteApi.getInstance().uploadFile(task.activity.sessionId, task.message.getSeqId(),
                    task.message.getLargeFilePath(), task.message.getMediaType(), task.activity.destructTime);
            task.activity.reloadMessages(true);
        }
    }

    @Override
    public void onComplete() {
    }
}
