package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

/**
 * Deletes the rows whose int_id equals messageId. PushStateManager.clearMessages runs it on
 * TPNMessageTemp, passing a user id.
 */
final class MessageTempDeleteTask implements DataTableCallback {
    final int messageId;

    MessageTempDeleteTask(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        adapter.delete("int_id = ?", new String[]{String.valueOf(messageId)});
    }

    @Override
    public void onComplete() {
    }
}
