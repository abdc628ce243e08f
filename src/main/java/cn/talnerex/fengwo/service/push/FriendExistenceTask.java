/*
 * Sets state.checked for one friend_id in the table it runs against: true when no matching rows
 * are counted, otherwise the result of FriendTable2.hasFriend.
 */
package cn.talnerex.fengwo.service.push;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable2;
import cn.talnerex.fengwo.utils.CursorUtils;

final class FriendExistenceTask implements DataTableCallback {
    final int friendId;
    final ItemState state;

    FriendExistenceTask(final int friendId, final ItemState state) {
        this.friendId = friendId;
        this.state = state;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        final Cursor cursor = adapter.rawQuery("select count(*) from "
                + adapter.getTableName() + " where friend_id=?", new String[]{String
                .valueOf(friendId)});
        // Stays -1 if the cursor yields no row, which counts as no rows and sets checked to true.
        int count = -1;
        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        // Worked case: a count of 0 or -1 gives checked true and skips the lookup; a count of 3
        // gives false first, and then hasFriend decides.
        state.checked = count <= 0;
        if (!state.checked) {
            // The cast means the adapter must be a FriendTable2 whenever matching rows exist.
            state.checked = ((FriendTable2) adapter).hasFriend(friendId);
        }
    }

    @Override
    public void onComplete() {

    }
}
