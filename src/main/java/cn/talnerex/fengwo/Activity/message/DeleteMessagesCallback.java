/*
 * Deletes from the message table, by SMS id, each message in the activity's pendingMessages list.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class DeleteMessagesCallback implements DataTableCallback {
    final SingleMessageDetailBaseAct activity;
    DeleteMessagesCallback(SingleMessageDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        SentMessageTable messageTable = (SentMessageTable) adapter;
        PNMessage pnMessage;
        // The size is read once before the loop, so the list must not shrink while deleting. Any
        // exception, such as an index out of range, stops the loop and is printed, and the
        // remaining messages are left in place.
        int size = activity.pendingMessages.size();
        try {
            for (int i = 0; i < size; i++) {
                pnMessage = activity.pendingMessages.get(i);
                messageTable.deleteBySmsId(pnMessage.getSmsId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {}
}
