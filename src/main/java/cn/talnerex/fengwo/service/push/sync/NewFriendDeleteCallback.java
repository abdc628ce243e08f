/*
 * Deletes the TNewFriendBase rows whose userid matches the deleted friend, using a bound argument.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

/**
 * 删除新朋友请求
 */
class NewFriendDeleteCallback implements DataTableCallback {

    final FriendDeleteTask task;

    NewFriendDeleteCallback(FriendDeleteTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        adapter.delete("userid = ?", new String[] {
                String.valueOf(task.userId)
        });
    }

    @Override
    public void onComplete() {
    }
}
