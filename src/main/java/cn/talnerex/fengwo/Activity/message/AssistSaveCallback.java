/*
 * Stores an assist message handed over by AssistSaveTask in the sent-message table. Only when that
 * insert reports success does it upload the message's large file under the activity's session id
 * and destruct time, then reload the activity's messages.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class AssistSaveCallback implements DataTableCallback {

    final AssistSaveTask task;

    AssistSaveCallback(AssistSaveTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast assumes the adapter returned for the "TPNMessage" query is a SentMessageTable;
        // any other adapter type throws ClassCastException here.
        SentMessageTable sentMessageTable = (SentMessageTable) adapter;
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
