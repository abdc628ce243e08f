/*
 * Puts one friend into group -2 in the table it runs against. It first updates existing rows for
 * the friend_id, and inserts a placeholder FriendTemp only when none matched. The shared ItemState
 * records which path was taken: selected for an update, checked for a successful insert.
 */
package cn.talnerex.fengwo.service.push;

import android.content.ContentValues;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable2;

final class FriendTempUpsertTask implements DataTableCallback {
    final ItemState state;
    final int friendId;

    FriendTempUpsertTask(final ItemState state, final int friendId) {
        this.state = state;
        this.friendId = friendId;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        final ContentValues values = new ContentValues();
        values.put("friend_group_id",
                Short.valueOf((short) -2));
        state.selected = adapter.update(values, "friend_id=?",
                new String[]{String.valueOf(friendId)}) > 0;
        // On the insert path selected stays false, so isFriendOrTemp then depends on checked.
        if (!state.selected) {
            final FriendTemp temp = new FriendTemp();
            // Placeholder values: add time 0, empty name and type -1; only the id and the group
            // carry real values.
            temp.setAddTime(0);
            temp.setFriendGroupId((short) -2);
            temp.setFriendId(friendId);
            temp.setFriendName("");
            temp.setFriendType(-1);
            state.checked = ((FriendTable2) adapter).insert(temp);
        }
    }

    @Override
    public void onComplete() {}
}
