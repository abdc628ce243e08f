/*
 * Once the sent-message table adapter is ready, casts it to SentMessageTable and inserts the owner
 * task's message; completion needs no action.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class MessageDbCallbackA implements DataTableCallback {
    final AssistantReplyTask owner;

    MessageDbCallbackA(AssistantReplyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The adapter handed in must be a SentMessageTable, or this cast throws
        // ClassCastException.
        SentMessageTable tableAdapter = (SentMessageTable) adapter;
        tableAdapter.insertMessage(owner.message);
    }

    @Override
    public void onComplete() {}

}
