/*
 * Reads the stranger rows from the friend table and appends each one as a Friend to the black-list
 * screen's friends list, which the refresh runnable later shows.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.database.Cursor;

import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;

class BlackListLoadCallback implements DataTableCallback {

    final BlackListLoadTask loader;
    final BlackListAct activity;

    BlackListLoadCallback(BlackListLoadTask loader, BlackListAct activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The adapter is cast to FriendTable; a null cursor leaves the list unchanged.
        Cursor cursor = ((FriendTable)adapter).getStrangers();
        if (null != cursor) {
            // moveToFirst returns false on an empty result, so nothing is added.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Friend f = FriendTable.fromCursor(cursor);
                    // Rows are appended, not replaced, so running this twice on the same activity
                    // adds every stranger twice.
                    activity.friends.add(f);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
