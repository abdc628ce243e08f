/*
 * Sets the state column of the rows that match one userid in the table the task runs on, and
 * reports through result.checked whether any row changed.
 */
package cn.talnerex.fengwo.service.push;

import android.content.ContentValues;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

final class FriendStateUpdateTask implements DataTableCallback {
    final int state;
    final ItemState result;
    final int userId;

    FriendStateUpdateTask(int state, ItemState result, int userId) {
        this.state = state;
        this.result = result;
        this.userId = userId;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        ContentValues values = new ContentValues();
        values.put("state", Integer.valueOf(state));
        // checked is true when update touched at least one row. When no row exists for the user
        // the count is 0, and the caller gets false.
        result.checked = adapter.update(
                values,
                "userid = ?",
                new String[]{String.valueOf(userId)}) > 0;
    }

    @Override
    public void onComplete() {
    }
}
