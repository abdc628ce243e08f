/*
 * Deletes all rows with the given friend_group_id from the table it runs against;
 * FriendSyncManager runs it on TFriendTemp before the matching TFriend delete.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

final class TempFriendGroupDeleteTask implements DataTableCallback {
    final int groupId;

    TempFriendGroupDeleteTask(final int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        // The where clause is built by concatenating the int, with no bound arguments.
        adapter.delete(
                "friend_group_id="
                        + groupId, null);
    }

    @Override
    public void onComplete() {}
}
