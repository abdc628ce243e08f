package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.SearchEntry;

public class NewFriendBaseTable extends DatabaseTableAdapter {
    protected NewFriendBaseTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TNewFriendBase";
    }

    /**
     * SearchEntry fields map to differently named columns: sequence goes to userid, position to
     * read_state, state to state, and label to name. fromCursor reverses the same mapping.
     */
    public static ContentValues toContentValues(SearchEntry searchBase){
        ContentValues contentValues = new ContentValues();
        contentValues.put(NewFriendColumns.USERID, searchBase.getSequence());
        contentValues.put(NewFriendColumns.READSTATE, searchBase.getPosition());
        contentValues.put(NewFriendColumns.STATE, searchBase.getState());
        contentValues.put(NewFriendColumns.NAME, searchBase.getLabel());
        return contentValues;
    }

    /**
     * Index 0 is _ID; indexes 1 to 4 follow NewFriendColumns.columns.
     */
    public static SearchEntry fromCursor(Cursor cursor){
        SearchEntry searchBase = new SearchEntry();
        searchBase.setLastId(cursor.getInt(0));
        searchBase.setSequence(cursor.getInt(1));
        searchBase.setPosition(cursor.getInt(2));
        searchBase.setState(cursor.getInt(3));
        searchBase.setLabel(cursor.getString(4));
        return searchBase;
    }

    public boolean insert(SearchEntry searchBase){
        return insert(null, toContentValues(searchBase));
    }

    /**
     * Returns the first row for this user id, or null when there is none.
     */
    public SearchEntry findByUserId(int userId){
        SearchEntry searchBase = null;
        Cursor cursor = query(NewFriendColumns.columns, NewFriendColumns.USERID + " = " + userId, null, null, null, null);
        if (cursor != null){
            if (cursor.getCount() > 0 && cursor.moveToFirst()){
                searchBase = fromCursor(cursor);
            }
            cursor.close();
        }
        return searchBase;
    }

    // Deletes the rows of the given user; true if any row was removed.
    public boolean existsByUserId(int userId){
        return delete(NewFriendColumns.USERID + " = " + userId , null) > 0;
    }

}
