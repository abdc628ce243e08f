/*
 * Records in result.checked whether the adapter, cast to FriendCursorMapper, has a row for
 * friendId. FriendDbHelper.removeNewFriend returns that flag.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

final class NewFriendCheckTask implements DataTableCallback {
    final ItemState result;
    final int friendId;

    NewFriendCheckTask(ItemState result, int friendId) {
        this.result = result;
        this.friendId = friendId;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // Any other adapter type makes the cast throw ClassCastException.
        result.checked = ((FriendCursorMapper) adapter).existsByUserId(friendId);
    }

    @Override
    public void onComplete() {
    }
}
