/*
 * Seeds PcpConnectionManager.sequence from the largest sequence id in SentMessageTable, so
 * nextSequence continues after the stored maximum.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class SequenceInitTask implements DataTableCallback {
    final PcpConnectionManager owner;

    SequenceInitTask(PcpConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        SentMessageTable adapter2 = (SentMessageTable) adapter;
        // Writes the package-visible field directly; nextSequence increments it right after.
        owner.sequence = adapter2.getMaxSeqId();
    }

    @Override
    public void onComplete() {
    }
}
