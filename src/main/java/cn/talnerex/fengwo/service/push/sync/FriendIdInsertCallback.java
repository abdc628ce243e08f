/*
 * Callback on TNewFriendBase that calls existsByUserId, on the adapter cast to FriendCursorMapper,
 * for each Integer id from the owning AddFriendsTask.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

/**
 * 删除新好友
 */
class FriendIdInsertCallback implements DataTableCallback {

    final AddFriendsTask task;

    FriendIdInsertCallback(AddFriendsTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (Object userObj : task.friendIds) {
            // Uses the same Integer cast as the task's loop, so a non-Integer element throws here
            // too.
            int userId = (Integer) userObj;
            ((FriendCursorMapper) adapter).existsByUserId(userId);
        }
    }

    @Override
    public void onComplete() {
    }

}
