/*
 * Counts the rows for one user_id in the table it is run against and, when any exist, deletes them
 * through FriendTable. Results go into the shared ItemState: count holds the row count and
 * selected the delete result. FriendSyncManager.existsInFriendTable runs it on TFriend and reads
 * both fields.
 */
package cn.talnerex.fengwo.service.push;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;
import cn.talnerex.fengwo.utils.CursorUtils;

final class FriendCountByUserTask implements DataTableCallback {
    final ItemState state;
    final int friendId;

    FriendCountByUserTask(final ItemState state, final int friendId) {
        this.state = state;
        this.friendId = friendId;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        // -1 marks that no count was read, for example when the cursor has no row; it is not
        // positive, so the delete is skipped.
        state.count = -1;
        final Cursor cursor = adapter.rawQuery(
                "select count(*) from " + adapter.getTableName()
                        + " where user_id=?",
                new String[]{String.valueOf(friendId)});
        try {
            if (cursor.moveToNext()) {
                state.count = cursor.getInt(0);
            }
        } finally {
            // Closed in finally, so even a failed read releases the cursor before the delete runs.
            CursorUtils.close(cursor);
        }
        // selected is only written when rows exist (whether they were removed), so otherwise it
        // keeps the value the caller set.
        if (state.count > 0) {
            // The cast requires the adapter to be a FriendTable whenever matching rows exist.
            final FriendTable table = (FriendTable) adapter;
            state.selected = table.deleteByUserId(friendId);
        }
    }

    @Override
    public void onComplete() {}
}
