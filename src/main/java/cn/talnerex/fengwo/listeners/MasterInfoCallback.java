/*
 * Reloads the current user's master info from its table and puts it back into AccountManager;
 * ReplyHandlerCallback queues it on message 1000016.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class MasterInfoCallback implements DataTableCallback {
    final ReplyHandlerCallback owner;

    MasterInfoCallback(ReplyHandlerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The current user id is the lookup key, and whatever the lookup returns replaces the
        // stored user info.
        MasterInfo info = ((MasterInfoTableAdapter) adapter).findByUserId(AccountManager.getInstance().getUserInfo().getUserId());
        AccountManager.getInstance().setUserInfo(info);
    }

    @Override
    public void onComplete() {

    }
}
