/*
 * Checks whether TFriendTemp holds a row for one user with friend_group_id -2 and records the
 * answer in result.selected. If such a row exists, it also calls FriendDbHelper.removeNewFriend
 * for that user.
 */
package cn.talnerex.fengwo.service.push;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;
import cn.talnerex.fengwo.utils.CursorUtils;

final class FriendTempCheckTask implements DataTableCallback {
    final int userId;
    final ItemState result;

    FriendTempCheckTask(int userId, ItemState result) {
        this.userId = userId;
        this.result = result;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        Cursor cursor = adapter.rawQuery(
                "select * from TFriendTemp where friend_id=? and friend_group_id=?",
                new String[]{String.valueOf(userId), String.valueOf(-2)});

        // The cursor is closed before the follow-up call, so it is not held open while another
        // table task runs.
        try {
            result.selected = cursor.getCount() > 0;
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        if (result.selected) {
            FriendDbHelper.removeNewFriend(userId);
        }
    }

    @Override
    public void onComplete() {
    }
}
