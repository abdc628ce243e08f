/*
 * Deletes the rows of the sent message table whose group id matches each id in the list, using the
 * string form of each id. An empty list deletes nothing.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

import java.util.ArrayList;

class MessageIdsCallback implements DataTableCallback {
    final MessageCleanupTask parent;
    final ArrayList ids;

    MessageIdsCallback(MessageCleanupTask parent, ArrayList ids) {
        this.parent = parent;
        this.ids = ids;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (int j = 0; j < ids.size(); j++) {
            // The adapter must be a SentMessageTable, or this cast throws.
            SentMessageTable adapter1 = (SentMessageTable) adapter;
            adapter1.deleteByGroupId(String.valueOf(ids.get(j)));
        }
    }

    @Override
    public void onComplete() {

    }
}
