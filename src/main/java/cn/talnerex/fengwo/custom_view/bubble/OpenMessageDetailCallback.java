/*
 * Runs on the table adapter that CheckSmsRunnable requests. It removes the message held by that
 * runnable's owner from the sent-message table, by SMS id or else by sequence id and direction. A
 * successful delete sends code 2045 through HandlerManager, with SingleMessageDetailBaseAct in the
 * bundle under KEY_CLASS.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

/**
 * Deletes the owner's message and, when a row was deleted, asks the detail screen to refresh.
 */
class OpenMessageDetailCallback implements DataTableCallback {

    final CheckSmsRunnable checker;

    OpenMessageDetailCallback(final CheckSmsRunnable owner) {
        this.checker = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter dta) {
        boolean has = false;
        // The cast relies on the TPNMessage query yielding a SentMessageTable.
        SentMessageTable populator = (SentMessageTable) dta;
        // The SMS id wins when it is nonzero. For example, smsId 0 with seqId 7 deletes by
        // sequence id 7 and the message's direction.
        if (checker.owner.message.getSmsId() != 0) {
            has = populator.deleteBySmsId(checker.owner.message.getSmsId());
        } else {
            // With both ids zero, has stays false and nothing is deleted.
            if (checker.owner.message.getSeqId() != 0) {
                has = populator.deleteBySeqIdAndDirection(checker.owner.message.getSeqId(), checker.owner.message.getDirection());
            }
        }
        if (!has) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        HandlerManager.getInstance().send(2045, bundle);
    }

    @Override
    public void onComplete() {

    }
}
