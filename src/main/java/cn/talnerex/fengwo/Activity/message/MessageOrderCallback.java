/*
 * Fills the shared ItemState with a cursor over all conversations from the message item table,
 * ordered by the user's stored message order setting. MessageCursorTask then posts and scans that
 * cursor.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class MessageOrderCallback implements DataTableCallback {
    final MessageCursorTask task;
    final ItemState holder;

    MessageOrderCallback(MessageCursorTask task, ItemState data) {
        this.task = task;
        holder = data;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter tableAdapter) {
        MessageItemTableAdapter adapter = (MessageItemTableAdapter) tableAdapter;
        int messageOrderType = SettingsManager.getInstance().getUserStore().getInt(
                "SDKEY_MESSAGE_ORDER_TYPE");
        // Only the stored value 1 orders by intimacy; any other value falls back to the plain
        // conversation query.
        if (messageOrderType == 1) {
            holder.data = adapter.queryAllSortedByIntimacy();
        } else {
            holder.data = adapter.queryAllConversations();
        }
    }

    @Override
    public void onComplete() {
    }
}
