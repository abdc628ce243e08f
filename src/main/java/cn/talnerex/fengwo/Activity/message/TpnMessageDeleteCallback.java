/*
 * Removes this user's messages from TPNMessage by group id, which is the user id in string form,
 * the same key the insert and duplicate-check callbacks use; it runs as part of ChatLoadTask's
 * clear.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

// 删除 TPNMessage 中该用户的所有消息
class TpnMessageDeleteCallback implements DataTableCallback {
    final ChatLoadTask task;

    TpnMessageDeleteCallback(ChatLoadTask t) {
        task = t;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        ((SentMessageTable) t).deleteByGroupId(String.valueOf(task.activity.userId));
    }

    @Override
    public void onComplete() {}
}
