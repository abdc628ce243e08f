/*
 * Table callback that deletes the blacklisted user's messages through SentMessageTable, passing
 * the user id as a string group id. The adapter given for TPNMessage must be a SentMessageTable or
 * the cast throws.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class PnMessageDeleter implements DataTableCallback {
    final BlackListRunnable owner;
    PnMessageDeleter(BlackListRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter table) {
        SentMessageTable msgTable = (SentMessageTable) table;
        msgTable.deleteByGroupId(String.valueOf(owner.userId));
    }

    @Override
    public void onComplete() {

    }
}
