/*
 * Moves all rows of one user_id into group -2 and records in state.enabled whether at least one
 * row was updated.
 */
package cn.talnerex.fengwo.service.push;

import android.content.ContentValues;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

final class FriendGroupUpdateByUserTask implements DataTableCallback {
    final ItemState state;
    final int friendId;

    FriendGroupUpdateByUserTask(final ItemState state, final int friendId) {
        this.state = state;
        this.friendId = friendId;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        final ContentValues values = new ContentValues();
        // Stored as a Short; -2 is the group that clearAll later deletes from both tables.
        values.put("friend_group_id",
                Short.valueOf((short) -2));
        // enabled is true only for a positive update count, so an unknown user leaves it false.
        state.enabled = adapter.update(values, "user_id=?",
                new String[] { String.valueOf(friendId) }) > 0;
    }

    @Override
    public void onComplete() {}
}
