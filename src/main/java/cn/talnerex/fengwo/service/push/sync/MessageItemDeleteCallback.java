/*
 * Deletes the TMessageItem rows whose int_id equals the deleted friend's user id, which is bound
 * as a string argument.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

/**
 * 删除聊天记录
 */
class MessageItemDeleteCallback implements DataTableCallback {
    final FriendDeleteTask task;

    MessageItemDeleteCallback(FriendDeleteTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        adapter.delete("int_id = ?", new String[]{
                String.valueOf(task.userId)});
    }

    @Override
    public void onComplete() {

    }
}
