/*
 * Removes the deleted friend's rows from TPNMessage by casting the adapter to SentMessageTable and
 * calling deleteByGroupId with the user id as a string.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

/**
 * 删除该好友的消息
 */
class PendingMessageDeleteCallback implements DataTableCallback {

    final FriendDeleteTask task;

    PendingMessageDeleteCallback(FriendDeleteTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        ((SentMessageTable) adapter).deleteByGroupId(String.valueOf(task.userId));
    }

    @Override
    public void onComplete() {
    }
}
