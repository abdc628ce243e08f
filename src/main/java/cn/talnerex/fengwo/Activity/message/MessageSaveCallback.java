/*
 * Inserts the given message into the sent-message table. Only a successful insert reloads the
 * activity's messages; a failed one leaves the list as it was.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class MessageSaveCallback implements DataTableCallback {

    final SingleMessageDetailBaseAct activity;
    final PNMessage message;

    MessageSaveCallback(SingleMessageDetailBaseAct activity, PNMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast assumes the "TPNMessage" adapter is a SentMessageTable.
        SentMessageTable table = (SentMessageTable) adapter;
        if (table.insertMessage(message)) {
            activity.reloadMessages(true);
        }
    }

    @Override
    public void onComplete() {
    }
}
