package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendTable2 extends DatabaseTableAdapter {
    protected FriendTable2(SQLiteDatabase databse) {
        super(databse);
    }

    @Override
    public String getTableName() {
        return "TFriendTemp";
    }

    /**
     * Builds the column values for one FriendTemp. The _id column is never set here.
     */
    public static ContentValues toContentValues(FriendTemp friend){
        ContentValues contentValues = new ContentValues();
        contentValues.put(FriendTempColumns.FRIENDID, friend.getFriendId());
        contentValues.put(FriendTempColumns.FRIENDTYPE, friend.getFriendType());
        contentValues.put(FriendTempColumns.FRIENDNAME, friend.getFriendName());
        contentValues.put(FriendTempColumns.ADDTIME, friend.getAddTime());
        contentValues.put(FriendTempColumns.FRIENDGROUPID, friend.getFriendGroupId());
        return contentValues;
    }

    /**
     * Reads columns by position, so the cursor must use the FriendTempColumns.columns projection.
     * Index 0 is _ID and is skipped; indexes 1 to 5 are friend id, type, name, add time and group
     * id.
     */
    public static FriendTemp fromCursor(Cursor cursor){
        FriendTemp friend = new FriendTemp();
        friend.setFriendId(cursor.getInt(1));
        friend.setFriendType(cursor.getInt(2));
        friend.setFriendName(cursor.getString(3));
        friend.setAddTime(cursor.getInt(4));
        friend.setFriendGroupId(cursor.getShort(5));
        return friend;
    }

    public boolean insert(FriendTemp friend){
        return insert(null, toContentValues(friend));
    }

    /**
     * Runs the optional clear and every insert in one transaction and returns false if anything
     * throws. An insert that reports failure without throwing does not stop the loop or roll
     * anything back.
     */
    public boolean replaceAll(List<FriendTemp> temps, boolean override) {
        try {
            database.beginTransaction();
            if (override){
                deleteAll();
            }
            for (FriendTemp friend : temps){
                insert(friend);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Commits only if setTransactionSuccessful was reached. Otherwise the delete and all
            // inserts from this call are rolled back.
            database.endTransaction();
        }
    }

    /**
     * Returns the first row with this friend id, or null when there is none.
     */
    public FriendTemp findByFriendId(int friendId){
        FriendTemp friend = null;
        Cursor cursor = query(FriendTempColumns.columns, FriendTempColumns.FRIENDID + " = " + friendId, null, null, null, null);
        if (cursor != null){
            if (cursor.getCount() > 0 && cursor.moveToFirst()){
                friend = fromCursor(cursor);
            }
            cursor.close();
        }
        return friend;
    }

    public boolean deleteByFriendId(int uid) {
        return delete(FriendTempColumns.FRIENDID + " = " + uid, null) > 0;
    }

    /**
     * True when at least one row has this friend id. Any query error gives false.
     */
    public boolean hasFriend(int intId) {
        try {
            Cursor cursor = query(new String[]{FriendTempColumns.FRIENDID}, FriendTempColumns.FRIENDID + " = " + intId, null, null, null, null);
            if (cursor != null) {
                boolean has = cursor.getCount() > 0;
                cursor.close();
                return has;
            }
            return false;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Reads the cursor from its current position to the end and always closes it, even when
     * mapping throws. Pass a cursor that sits before its first row.
     */
    public static List<FriendTemp> cursorToList(Cursor cursor){
        List<FriendTemp> friends = new ArrayList<FriendTemp>();
        try {
            while (cursor.moveToNext()) {
                friends.add(fromCursor(cursor));
            }
            return friends;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Like hasFriend, but counts only rows whose friend type is above zero.
     */
    public boolean hasActualFriend(int intId){
        Cursor cursor = query(FriendTempColumns.columns, FriendTempColumns.FRIENDID + " = " + intId + " AND " + FriendTempColumns.FRIENDTYPE + " > 0", null, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
