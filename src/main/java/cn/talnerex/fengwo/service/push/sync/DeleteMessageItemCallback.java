/*
 * Deletes every TMessageItem row whose int_id equals the given id, binding the id as a query
 * argument; the adapter must be a MessageItemTableAdapter or the cast throws.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class DeleteMessageItemCallback implements DataTableCallback {
    final SmsPushHandler owner;
    final int intId;

    DeleteMessageItemCallback(SmsPushHandler smsPushHandler, int i) {
        this.owner = smsPushHandler;
        this.intId = i;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        ((MessageItemTableAdapter) databaseTableAdapter).delete("int_id = ?",
                new String[] { String.valueOf(this.intId) });
    }

    @Override
    public void onComplete() {
    }
}
