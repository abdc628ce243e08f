/*
 * Reads TPNMessageTemp in time order: getEarliestMessage returns the row with the smallest
 * time_stamp, decoded by the inherited TempMessageTable.fromCursor, or null when the table is
 * empty or the cursor is null.
 */
package cn.talnerex.fengwo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.PNMessage;

public class TempMessageQueueTable extends TempMessageTable {
    protected TempMessageQueueTable(SQLiteDatabase db) {
        super(db);
    }

    public PNMessage getEarliestMessage() {
        Cursor cursor = query(PNMessageColumns.COLUMNS, null, null, null, null, "time_stamp", "1");
        PNMessage message = null;
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                message = fromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }
}
