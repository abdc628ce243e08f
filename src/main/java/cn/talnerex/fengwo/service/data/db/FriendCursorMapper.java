package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FriendCursorMapper extends NewFriendBaseTable {
    protected FriendCursorMapper(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Returns all rows in stored order. The caller must close the cursor.
     */
    public Cursor queryAll(){
       return query(NewFriendColumns.columns, null, null, null, null, null);
    }

    /**
     * Sets read state to 1 on every row, with no filter. queryUnread selects rows whose read state
     * is still 0.
     */
    public int markAllRead(){
        ContentValues values = new ContentValues();
        values.put(NewFriendColumns.READSTATE, 1);
        return update(values, null ,null);
    }

    /**
     * Sets read state to 1 on the rows whose _id is at most maxId.
     */
    public int markReadUpTo(int maxId){
        ContentValues values = new ContentValues();
        values.put(NewFriendColumns.READSTATE, 1);
        return update(values, NewFriendColumns._ID + " <= ?", new String[]{String.valueOf(maxId)});
    }

    public Cursor queryUnread(){
        return query(NewFriendColumns.columns,NewFriendColumns.READSTATE + " = 0", null, null, null, null);
    }
}
