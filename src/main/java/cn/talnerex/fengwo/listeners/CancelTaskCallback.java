/*
 * Sets the matching sent message's state to -1 and announces it: the row is found by the holder's
 * int id, written back by sequence id, and event 2010 is sent carrying the holder's task flag.
 */
package cn.talnerex.fengwo.listeners;

import android.os.Bundle;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class CancelTaskCallback implements DataTableCallback {
    final MessageTaskHolder holder;

    CancelTaskCallback(MessageTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        SentMessageTable table = (SentMessageTable) adapter;
        PNMessage pnMessage = table.findByIntId(holder.intId, 1);
        // When no row matches, nothing is written and no event is sent.
        if (pnMessage != null) {
            pnMessage.setState((short) -1);
            table.updateBySeqId(pnMessage);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TASK_FLAG", holder.taskFlag);
            HandlerManager.getInstance().send(2010, bundle);
        }
    }

    @Override
    public void onComplete() {

    }
}
