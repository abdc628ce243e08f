/*
 * Deletes the SentMessageTable rows whose group id equals messageId as a string.
 * PushStateManager.clearMessages runs it on TPNMessage with a user id.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

final class PendingMessageDeleteTask implements DataTableCallback {
    final int messageId;

    PendingMessageDeleteTask(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        ((SentMessageTable) adapter).deleteByGroupId(String.valueOf(messageId));
    }

    @Override
    public void onComplete() {
    }
}
