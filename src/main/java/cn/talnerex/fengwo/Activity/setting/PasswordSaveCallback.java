/*
 * Saves the current account's user info into the master info table once the data service supplies
 * the adapter, updating an existing row or inserting one.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class PasswordSaveCallback implements DataTableCallback {

    final EditPasswordAct activity;


    PasswordSaveCallback(EditPasswordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast means this callback must only be used with a master info table query.
        MasterInfoTableAdapter mitb =  (MasterInfoTableAdapter)adapter;
        // insert the row when the update touched nothing
        boolean exists = 0 < mitb.update(AccountManager.getInstance().getUserInfo());
        // An update count of 0 means no row matched, so the same info is inserted; a count of 1
        // means the update was enough.
        if (!exists) {
            mitb.insert(AccountManager.getInstance().getUserInfo());
        }
    }

    @Override
    public void onComplete() {

    }
}
