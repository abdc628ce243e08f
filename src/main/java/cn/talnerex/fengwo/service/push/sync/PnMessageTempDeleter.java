/*
 * Table callback that deletes temporary-message rows whose int_id equals the blacklisted user's
 * id, the same filter MessageItemDeleter applies to its own table.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class PnMessageTempDeleter implements DataTableCallback {
    final BlackListRunnable owner;
    PnMessageTempDeleter(BlackListRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter table) {
        table.delete("int_id = ?", new String[]{String.valueOf(owner.userId)});
    }

    @Override
    public void onComplete() {

    }
}
