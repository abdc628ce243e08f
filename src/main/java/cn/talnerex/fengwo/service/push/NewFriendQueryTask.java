/*
 * Reports in result.selected whether any row with the given userid exists, using the
 * NewFriendColumns projection.
 */
package cn.talnerex.fengwo.service.push;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.NewFriendColumns;
import cn.talnerex.fengwo.utils.CursorUtils;

final class NewFriendQueryTask implements DataTableCallback {
    final int userId;
    final ItemState result;

    NewFriendQueryTask(int userId, ItemState result) {
        this.userId = userId;
        this.result = result;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // userId is an int, so concatenating it into the selection yields a plain number, for
        // example userid = 42.
        Cursor cursor = adapter.query(
                NewFriendColumns.columns,
                "userid = " + userId,
                null, null, null, null);

        // Only the row count is read. The cursor is closed in finally even if getCount throws.
        try {
            result.selected = cursor.getCount() > 0;
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }

    @Override
    public void onComplete() {
    }
}
