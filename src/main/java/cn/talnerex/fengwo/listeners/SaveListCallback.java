/*
 * Saves a received list into the public account info table with one insertAll call, once that
 * table's adapter is handed over.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.PublicAccountInfoAdapter;

import java.util.ArrayList;

class SaveListCallback implements DataTableCallback {

    final HttpResultDispatcher owner;
    final ArrayList items;

    SaveListCallback(HttpResultDispatcher owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * The adapter is cast, so this callback must be queued for the public account info table.
     */
    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        ((PublicAccountInfoAdapter) adapter).insertAll(items, true);
    }

    @Override
    public void onComplete() {

    }
}
