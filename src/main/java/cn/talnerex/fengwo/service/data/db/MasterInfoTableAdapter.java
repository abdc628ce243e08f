package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.MasterInfo;

public class MasterInfoTableAdapter extends DatabaseTableAdapter {
    protected MasterInfoTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TMasterInfo";
    }

    public static ContentValues toContentValues(MasterInfo masterInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MasterInfoColumns.EMAIL, masterInfo.getEmail());
        contentValues.put(MasterInfoColumns.USERID, masterInfo.getUserId());
        contentValues.put(MasterInfoColumns.PHONENUMBER, masterInfo.getPhoneNumber());
        contentValues.put(MasterInfoColumns.ASSIST, masterInfo.getAssist());
        return contentValues;
    }

    /**
     * Reads by position against MasterInfoColumns.columns. Index 0 is _ID, followed by email, user
     * id, phone number and assist.
     */
    public static MasterInfo fromCursor(Cursor cursor) {
        MasterInfo masterInfo = new MasterInfo();
        masterInfo.setEmail(cursor.getString(1));
        masterInfo.setUserId(cursor.getInt(2));
        masterInfo.setPhoneNumber(cursor.getString(3));
        masterInfo.setAssist(cursor.getString(4));
        return masterInfo;
    }

    public boolean insert(MasterInfo masterInfo) {
        return insert(null, toContentValues(masterInfo));
    }

    /**
     * Rewrites every mapped column on the rows whose user id matches. Returns the number of rows
     * changed, which is 0 when the user has no row.
     */
    public int update(MasterInfo masterInfo) {
        return update(toContentValues(masterInfo), MasterInfoColumns.USERID + " = " + masterInfo.getUserId(), null);
    }

    /**
     * Sets one column on the rows whose keyColumn equals keyValue; returns the rows changed.
     */
    public int updateColumn(String column, String value, String keyColumn, int keyValue) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return update(values, keyColumn + " = ?", new String[] { String.valueOf(keyValue) });
    }

    /**
     * True only when at least one row was deleted.
     */
    public boolean deleteByUserId(int uid) {
        return delete(MasterInfoColumns.USERID + " = " + uid, null) > 0;
    }

    /**
     * Returns the first row for this user, or null if there is none.
     */
    public MasterInfo findByUserId(int uid){
        MasterInfo masterInfo = null;
        Cursor cursor = query(MasterInfoColumns.columns, MasterInfoColumns.USERID + " = " + uid, null, null, null, null);
        if (cursor != null){
            if (cursor.getCount() > 0 && cursor.moveToFirst()){
                masterInfo = fromCursor(cursor);
            }
            cursor.close();
        }
        return masterInfo;
    }
}
