/*
 * Stores message groups in the public account message table without deleting earlier rows,
 * inserting each group's latest message before its message list.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.PublicAccountMsgAdapter;

import java.util.ArrayList;

class SaveMessagesCallback implements DataTableCallback {

    final HttpResultDispatcher owner;
    final ArrayList items;

    SaveMessagesCallback(HttpResultDispatcher owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        PublicAccountMsgAdapter msgAdapter = (PublicAccountMsgAdapter) adapter;
        for (int i = 0, j = items.size(); i < j; i++) {
            MsgGroup group = (MsgGroup) items.get(i);
            // A group with no latest message is skipped whole, so its message list is not saved
            // either, unlike SaveItemsCallback, which writes both without this check.
            if (group.getLatestMsg() != null) {
                msgAdapter.insert(group.getLatestMsg());
                msgAdapter.insertAll(group.getMessages(), false);
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
