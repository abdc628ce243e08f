/*
 * Counts all rows of whichever table it is run against and keeps the result in count for the
 * caller to read after the run; FriendSyncTask uses one instance per table to compare TFriendTemp
 * with TFriend.
 */
package cn.talnerex.fengwo.service.push;

import android.database.Cursor;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.utils.CursorUtils;

class FriendCountTask implements DataTableCallback {
    /**
     * Starts at -1 so a missing result row reads as lower than any real count, including zero.
     */
    int count;
    final FriendSyncManager manager;

    FriendCountTask(final FriendSyncManager manager) {
        this.manager = manager;
        count = -1;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        final Cursor cursor = adapter.rawQuery("select count(*) from "
                + adapter.getTableName(), (String[]) null);
        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override
    public void onComplete() {}
}
