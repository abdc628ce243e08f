/*
 * Deletes TPNMessageTemp rows whose int_id equals the chat user's id as part of ChatLoadTask's
 * clear, passing the id as a bound argument.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

// 删除 TPNMessageTemp 中该用户的记录
class TpnMessageTempDeleteCallback implements DataTableCallback {
    final ChatLoadTask task;

    TpnMessageTempDeleteCallback(ChatLoadTask t) {
        task = t;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        t.delete("int_id = ?", new String[] { String.valueOf(task.activity.userId) });
    }

    @Override
    public void onComplete() {}
}
