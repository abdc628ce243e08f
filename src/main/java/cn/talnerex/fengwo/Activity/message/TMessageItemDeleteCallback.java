/*
 * Deletes the TMessageItem rows whose int_id equals the chat user's id, one of the three deletes
 * ChatLoadTask requests; the id is passed as a bound argument, not placed in the SQL text.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

// 删除 TMessageItem 中该用户的记录
class TMessageItemDeleteCallback implements DataTableCallback {
    final ChatLoadTask task;

    TMessageItemDeleteCallback(ChatLoadTask t) {
        task = t;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        t.delete("int_id = ?", new String[] { String.valueOf(task.activity.userId) });
    }

    @Override
    public void onComplete() {}
}
