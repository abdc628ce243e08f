/*
 * Queues a message, and an optional companion message, in the temporary message table, and starts
 * a push sync when the main message is stored.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;
import cn.talnerex.fengwo.service.push.PushStateManager;

final class SaveTempMessageCallback implements DataTableCallback {
    final long smsId;
    final PNMessage tempMessage;
    final PNMessage message;

    SaveTempMessageCallback(long smsId, PNMessage pushMessage, PNMessage pushMessage2) {
        this.smsId = smsId;
        this.tempMessage = pushMessage;
        this.message = pushMessage2;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        TempMessageQueueTable tempMessageQueueTable = (TempMessageQueueTable) databaseTableAdapter;
        // If the smsId is already in the queue, nothing happens, so a repeated delivery adds
        // neither message.
        if (!tempMessageQueueTable.existsSmsId(this.smsId)) {
            if (this.tempMessage != null) {
                // The companion goes in first, ahead of the main message; its own insert result is
                // not checked.
                tempMessageQueueTable.insertMessage(this.tempMessage);
            }
            if (tempMessageQueueTable.insertMessage(this.message)) {
                PushStateManager.getInstance().startSync();
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
