/*
 * Deletes every row whose friend_group_id equals the given group from the table it runs against;
 * FriendSyncManager runs it on TFriend.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

final class FriendGroupDeleteTask implements DataTableCallback {
    final int groupId;

    FriendGroupDeleteTask(final int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        // The id is concatenated into the where clause as an int, so -2 gives friend_group_id=-2.
        adapter.delete(
                "friend_group_id="
                        + groupId, null);
    }

    @Override
    public void onComplete() {}
}
