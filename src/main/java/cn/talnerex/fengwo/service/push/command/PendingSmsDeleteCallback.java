/*
 * Table callback that runs once the TPNMessage adapter is ready. It casts the adapter to
 * SentMessageTable, marks the owning PendingSmsCallback's message as failed by sequence id, then
 * sends the task tag to response id 3000008.
 */
package cn.talnerex.fengwo.service.push.command;

import android.os.Bundle;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

/**
 * 超时未发送的消息
 */
class PendingSmsDeleteCallback implements DataTableCallback {

    final PendingSmsCallback pendingTask;

    PendingSmsDeleteCallback(PendingSmsCallback pendingTask) {
        this.pendingTask = pendingTask;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // 标记为发送失败
        ((SentMessageTable) adapter).markFailedBySeqId(pendingTask.messageId);
        // The bundle carries only the tag and no KEY_RESULT, so receivers match the failure by
        // tag.
        Bundle result = new Bundle();
        result.putString("KEY_TASK_FLAG", pendingTask.tag);
        PcpConnectionManager.getInstance().sendMessage(
                3000008, result);
    }

    @Override
    public void onComplete() {
    }

}
