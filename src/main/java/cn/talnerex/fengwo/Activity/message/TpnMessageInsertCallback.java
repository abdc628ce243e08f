/*
 * Adds a local tip message to TPNMessage unless the table already holds that text under the task's
 * message id, then sends code 2045 naming SingleMessageDetailBaseAct. Any exception ends the
 * callback quietly.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

// 提示消息不存在时插入并通知刷新
class TpnMessageInsertCallback implements DataTableCallback {
    final TpnMessageInsertTask task;

    TpnMessageInsertCallback(TpnMessageInsertTask t) {
        task = t;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        try {
            SentMessageTable sentTable = (SentMessageTable) t;
            // The check compares the same resolved string that is stored, so repeated runs insert
            // the tip once.
            if (!sentTable.hasContent(task.messageId, task.activity.getString(task.textResId))) {
                long now = ServiceClient.getInstance().getServerTime() / 1000L;
                // The stored time is one second past server time: 5,000,999 ms becomes 5,000 s and
                // then 5,001.
                PNMessage message = task.activity.buildPNMessage(
                    task.messageId, task.activity.getString(task.textResId), 1L + now);
                sentTable.insertMessage(message);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                HandlerManager.getInstance().send(2045, bundle);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onComplete() {}
}
