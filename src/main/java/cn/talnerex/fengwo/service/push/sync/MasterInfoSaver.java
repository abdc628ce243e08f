/*
 * Table callback that writes the given MasterInfo through the master info adapter. It stores
 * update's return value in the shared ItemState, which ContactsStateListener reads after
 * runInTable to decide whether to broadcast the change.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class MasterInfoSaver implements DataTableCallback {
    final ContactsStateListener owner;
    final ItemState result;
    final MasterInfo masterInfo;

    MasterInfoSaver(ContactsStateListener owner, ItemState result, MasterInfo masterInfo) {
        this.owner = owner;
        this.result = result;
        this.masterInfo = masterInfo;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter table) {
        MasterInfoTableAdapter infoTable = (MasterInfoTableAdapter) table;
        // A stored value of 0 or below makes ContactsStateListener skip both of its follow-up
        // messages.
        result.count = infoTable.update(masterInfo);
    }

    @Override
    public void onComplete() {}
}
