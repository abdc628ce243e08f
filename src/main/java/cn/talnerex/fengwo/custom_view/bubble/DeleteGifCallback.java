/*
 * Removes a GIF message's row from the sent-message table and, if a row was removed, posts code
 * 2045 through HandlerManager with SingleMessageDetailBaseAct stored under KEY_CLASS.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

/**
 * Same delete as OpenMessageDetailCallback, reading the message through the dialog listener.
 */
class DeleteGifCallback implements DataTableCallback {

    final DeleteGifRunnable task;

    DeleteGifCallback(final DeleteGifRunnable task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter dta) {
        boolean has = false;
        // The adapter from the TPNMessage query is cast to SentMessageTable, and any other adapter
        // type fails this cast.
        SentMessageTable populator = (SentMessageTable) dta;
        // A nonzero SMS id takes priority, and the sequence id with its direction is used only
        // when the SMS id is zero.
        if (task.listener.message.getSmsId() != 0) {
            has = populator.deleteBySmsId(task.listener.message.getSmsId());
        } else {
            if (task.listener.message.getSeqId() != 0) {
                has = populator.deleteBySeqIdAndDirection(task.listener.message.getSeqId(), task.listener.message.getDirection());
            }
        }
        // If both ids are zero or no row matched, has stays false and nothing is posted.
        if (!has) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        // Sent only when the message was deleted from the table.
        HandlerManager.getInstance().send(2045, bundle);
    }

    @Override
    public void onComplete() {

    }
}
