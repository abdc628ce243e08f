/*
 * Deletes the message reached through a DeleteImageRunnable's listener from the sent-message table
 * once the service passes the adapter, then, only if a row was deleted, sends handler message 2045
 * with a Bundle whose KEY_CLASS is SingleMessageDetailBaseAct.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class DetailLaunchCallback implements DataTableCallback {

    final DeleteImageRunnable task;

    DetailLaunchCallback(DeleteImageRunnable task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        SentMessageTable messageTable = (SentMessageTable) adapter;
        boolean able = false;
        // When the sms id is non-zero it decides the delete; otherwise a non-zero seq id plus
        // direction is used, and if both are zero able remains false so nothing is deleted or
        // sent.
        if (task.listener.message.getSmsId() != 0l) {
            able = messageTable.deleteBySmsId(task.listener.message.getSmsId());
        } else if (task.listener.message.getSeqId() != 0) {
            able = messageTable.deleteBySeqIdAndDirection(task.listener.message.getSeqId(), task.listener.message.getDirection());
        }
        if (able) {
            Bundle targetClass = new Bundle();
            targetClass.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
            HandlerManager.getInstance().send(2045, targetClass);
        }
    }

    @Override
    public void onComplete() {
    }

}
