/*
 * Checks whether a message with a given smsId already exists in the sent-message table and writes
 * the answer into the caller's ItemState.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

final class SaveSmsCallback implements DataTableCallback {
    final ItemState flag;
    final long smsId;

    SaveSmsCallback(ItemState itemState, long smsId) {
        this.flag = itemState;
        this.smsId = smsId;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        // ItemState.selected acts as the out-parameter that processSms reads to skip messages
        // already stored.
        this.flag.selected = ((SentMessageTable) databaseTableAdapter).existsSmsId(this.smsId);
    }

    @Override
    public void onComplete() {
    }
}
