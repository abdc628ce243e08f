/*
 * Runs against the message table when a chat is cleared. It deletes this user's messages in state
 * 7 and, unless SDKEY_SAVE_TRACELESS_MESSAGE is set, traceless messages matched by three further
 * filters. It then finds the last visible message of the group named by the task and stores it in
 * the shared ItemState. ConversationRefreshCallback reads it from there to rebuild or remove the
 * conversation entry.
 */
package cn.talnerex.fengwo.Activity.message;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.utils.LogUtils;

class ClearMessagesCallback implements DataTableCallback {
    final ClearMessagesTask task;
    final ItemState holder;

    ClearMessagesCallback(ClearMessagesTask clearMessagesTask, ItemState holder) {
        task = clearMessagesTask;
        this.holder = holder;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // Each delete binds the user id as int_id. Numbers are passed as strings because the
        // selection arguments are a String[].
        adapter.delete("int_id = ? AND state = ?", new String[]{String.valueOf(task.activity.userId), String.valueOf(7)});
        boolean saveTracelessMessage = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_SAVE_TRACELESS_MESSAGE", false);
        // With the setting off, which is its default, three more deletes run: state 3 with short
        // message type 102, and read_state 1 with short message types 102 and 1001.
        if (!saveTracelessMessage) {
            adapter.delete("int_id = ? AND state = ? AND short_message_type = ?", new String[]{String.valueOf(task.activity.userId), String.valueOf(3), String.valueOf(102)});
            adapter.delete("int_id = ? AND read_state = ? AND short_message_type = ?", new String[]{String.valueOf(task.activity.userId), String.valueOf(1), String.valueOf(102)});
            adapter.delete("int_id = ? AND read_state = ? AND short_message_type = ?", new String[]{String.valueOf(task.activity.userId), String.valueOf(1), String.valueOf(1001)});
        }

        Cursor cursor = ((SentMessageTable) adapter).getVisibleCursorByGroupId(task.name);
        if (cursor != null) {
            PNMessage msg = null;
            // The last row in cursor order is taken as the newest message. An empty cursor leaves
            // msg as null.
            if (cursor.moveToLast()) {
                msg = SentMessageTable.fromCursor(cursor);
                LogUtils.debug("SingleMessageDetailBaseAct", "LastMsg = ", msg.toString());
            }
            // An empty cursor stores null here, which makes ConversationRefreshCallback delete the
            // conversation entry. A null cursor leaves holder.data as it was.
            holder.data = msg;
        }
    }

    @Override
    public void onComplete() {}
}
