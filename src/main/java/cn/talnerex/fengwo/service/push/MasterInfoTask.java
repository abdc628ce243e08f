/*
 * Deletes the master-info rows for the account's current user id. clearAccountData runs it on
 * TMasterInfo before it closes the database helper.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class MasterInfoTask implements DataTableCallback {
    final PcpConnectionManager owner;

    MasterInfoTask(PcpConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        int userId = AccountManager.getInstance().getUserInfo().getUserId();
        // Any other adapter type makes this cast throw ClassCastException.
        MasterInfoTableAdapter adapter2 = (MasterInfoTableAdapter) adapter;
        adapter2.deleteByUserId(userId);
    }

    @Override
    public void onComplete() {
    }
}
