/*
 * Turns each message group that has a latest message into a message-list row. It builds a
 * MessageItem from the group, counts it as one more unread than any row already stored for that
 * group, queues AccountNameCallback to set its title, and replaces the stored row with it.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemColumns;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

import java.util.ArrayList;

class UpdatePublicAccountCallback implements DataTableCallback {
    final HttpResultDispatcher owner;
    final ArrayList items;

    UpdatePublicAccountCallback(HttpResultDispatcher owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (int i = 0, size = items.size(); i < size; i++) {
            MsgGroup group = (MsgGroup) items.get(i);
            // Groups with no latest message leave their stored row untouched.
            if (group.getLatestMsg() == null) {
                continue;
            }
            MessageItem item = new MessageItem();
            item.setGroupId(String.valueOf(group.getPageNo()));
            item.setContent(group.getLatestMsg().getTitle());
            item.setIntId(group.getPageNo());
            // Integer division drops the low six digits; for example 1700000000123456 becomes
            // 1700000000.
            item.setTimeStamp(group.getLatestMsg().getInsertDt() / 1000000L);
            item.setFlag(1);
            MessageItem existItem = ((MessageItemTableAdapter) adapter).findByGroupId(String.valueOf(group
                    .getPageNo()));
            if (existItem != null) {
                // An existing row with 3 unread gives 4; no row gives 1.
                item.setUnReadCount(existItem.getUnReadCount() + 1);
            } else {
                item.setUnReadCount(1);
            }
            // The title is left to AccountNameCallback; deleting by group id before the insert
            // keeps one row per group.
            ServiceClient.getInstance().queryTable("TPublicAccountInfo", new AccountNameCallback(this, group, item));
            ((MessageItemTableAdapter) adapter).delete(MessageItemColumns.GROUPID + " = ?", new String[] { item.getGroupId() });
            ((MessageItemTableAdapter) adapter).insert(item);
        }
    }

    @Override
    public void onComplete() {
    }
}
