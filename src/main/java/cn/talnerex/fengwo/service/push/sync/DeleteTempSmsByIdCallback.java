/*
 * Removes rows matching the given int_id through the supplied adapter; SmsPushHandler runs it on
 * TPNMessageTemp. The id goes in as a bound selection argument.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class DeleteTempSmsByIdCallback implements DataTableCallback {
    final SmsPushHandler owner;
    final int intId;

    DeleteTempSmsByIdCallback(SmsPushHandler smsPushHandler, int i) {
        this.owner = smsPushHandler;
        this.intId = i;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        databaseTableAdapter.delete("int_id = ?", new String[]{String.valueOf(this.intId)});
    }

    @Override
    public void onComplete() {
    }
}
