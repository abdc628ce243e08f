/*
 * Works like the TPNMessage collector but targets TPNMessageTemp: given an adapter, it deletes the
 * rows matched by the id list in a shared StringBuffer, and onComplete is empty.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class PnMessageTempCollector implements DataTableCallback {

    final FriendListRunnable batch;
    final StringBuffer ids;

    /**
     * The buffer is inserted as it stands, so "3,7" becomes where int_id in (3,7); anything other
     * than comma-separated numbers ends up in the SQL text too.
     */
    PnMessageTempCollector(FriendListRunnable batch, StringBuffer ids){
        this.batch = batch;
        this.ids = ids;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // Deletes the TPNMessageTemp rows whose int_id is in ids. The buffer is read when the
        // callback runs, not at construction, so it must be complete by then.
        adapter.execSql("delete from TPNMessageTemp where int_id in (" + ids.toString() + ")");
    }

    @Override
    public void onComplete() {

    }
}
