/*
 * Deletes TMessageItem rows whose int_id appears in the ids buffer; the buffer is read only when
 * this runs, so it must already hold a comma-separated id list.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class MessageItemDeleter2 implements DataTableCallback {

    final FriendListRunnable batch;
    final StringBuffer ids;

    MessageItemDeleter2(FriendListRunnable batch, StringBuffer ids){
        this.batch = batch;
        this.ids = ids;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        adapter.execSql("delete from TMessageItem where int_id in (" + ids.toString() + ")");
    }

    @Override
    public void onComplete() {

    }
}
