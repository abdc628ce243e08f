/*
 * Passes the caller's list of temp friends to FriendTable2.replaceAll with false as the second
 * argument; FriendSyncManager.saveTemps runs it on TFriendTemp.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable2;

import java.util.List;

final class FriendTempSaveTask implements DataTableCallback {
    /**
     * The list given to saveTemps, stored as passed.
     */
    final List temps;

    FriendTempSaveTask(final List temps) {
        this.temps = temps;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        ((FriendTable2) adapter).replaceAll(temps, false);
    }

    @Override
    public void onComplete() {}
}
