/*
 * Stores each message group in the public account message table by inserting the group's message
 * list and then its latest message.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.PublicAccountMsgAdapter;

import java.util.ArrayList;

class SaveItemsCallback implements DataTableCallback {

    final HttpResultDispatcher owner;
    final ArrayList items;

    SaveItemsCallback(HttpResultDispatcher owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        PublicAccountMsgAdapter msgAdapter = (PublicAccountMsgAdapter) adapter;
        for (int i = 0, size = items.size(); i < size; i++) {
            MsgGroup group = (MsgGroup) items.get(i);
            // A page size above 1 first deletes that account's stored messages, with the page
            // number used as the account id; a size of 0 or 1 adds to the existing rows.
            if (group.getPageSize() > 1) {
                msgAdapter.deleteByAccountId(group.getPageNo());
            }
            msgAdapter.insertAll(group.getMessages(), false);
            msgAdapter.insert(group.getLatestMsg());
        }
    }

    @Override
    public void onComplete() {

    }
}
