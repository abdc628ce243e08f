/*
 * Sets a message item's title to the name of the public account matching its group, once the
 * public account table adapter is handed over; UpdatePublicAccountCallback creates one of these
 * for each group it processes.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.model.OfficialAccount;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.PublicAccountInfoAdapter;

class AccountNameCallback implements DataTableCallback {
    final UpdatePublicAccountCallback parent;
    final MsgGroup item;
    final MessageItem model;


    AccountNameCallback(UpdatePublicAccountCallback parent, MsgGroup item, MessageItem model) {
        this.parent = parent;
        this.item = item;
        this.model = model;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The group's page number serves as the account id, just as it serves as the item's group
        // id.
        OfficialAccount account = ((PublicAccountInfoAdapter) adapter).getByAccountId(item.getPageNo());
        model.setTitle(account.getAccountName());
    }

    @Override
    public void onComplete() {

    }
}
