/*
 * Deletes all rows with the given int_id from whichever table adapter DBManager supplies;
 * SmsPushHandler runs it on TPNMessage. The id is passed as a bound argument rather than spliced
 * into the SQL.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class DeleteSmsByIdCallback implements DataTableCallback {
    final SmsPushHandler owner;
    final int intId;

    DeleteSmsByIdCallback(SmsPushHandler smsPushHandler, int i) {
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
