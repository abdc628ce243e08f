package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.utils.CursorUtils;

import java.util.ArrayList;

public class MessageItemTableAdapter extends MessageItemTable{
    protected MessageItemTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Returns conversations newest first. The caller owns the cursor and must close it.
     */
    public Cursor queryAllConversations() {
        return query(MessageItemColumns.columns, null, null, null, null, MessageItemColumns.TIMESTAMP + " DESC");
    }

    public int updateUnreadCount(int uid, int count){
        ContentValues values = new ContentValues();
        values.put(MessageItemColumns.UNREADCOUNT, count);
        return update(values, MessageItemColumns.INTID + " = " + uid, null);
    }

    /**
     * The aggregate yields a single row holding the sum of every unread count. Returns 0 if no row
     * comes back.
     */
    public int getTotalUnreadCount(){
        Cursor cursor = database.rawQuery("SELECT SUM(" + MessageItemColumns.UNREADCOUNT + ") FROM " + getTableName(), null);
        int count = 0;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        CursorUtils.close(cursor);
        return count;
    }

    /**
     * Same sum, but skips rows whose group id equals groupId. Rows with a NULL group id are also
     * skipped, because <> against NULL is never true.
     */
    public int getUnreadCountExcludingGroup(String groupId){
        Cursor cursor = database.rawQuery("SELECT SUM(" + MessageItemColumns.UNREADCOUNT + ") FROM " + getTableName() +
        " WHERE " + MessageItemColumns.GROUPID + "<> ?", new String[]{String.valueOf(groupId)});
        int count = 0;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        CursorUtils.close(cursor);
        return count;

    }

    public int updateUnreadCountByIntId(int intId, int count) {
        ContentValues values = new ContentValues();
        values.put(MessageItemColumns.UNREADCOUNT, count);
        return update(values, MessageItemColumns.INTID + " = " + intId, null);
    }

    /**
     * The left join keeps messages that have no TUserConfig row. Their NULL intimacy sorts after
     * every real value in descending order. Ties are ordered newest first.
     */
    public Cursor queryAllSortedByIntimacy() {
        return database.rawQuery("select a.* from TMessageItem a left join TUserConfig b on a.int_id = b.user_id order by b.intimacy desc , a.timestamp desc",null);
    }

    /**
     * The condition on b.intimacy drops messages that lack a config row, even though the join is a
     * left join. Index 9 is int_id only while TMessageItem's column order matches
     * MessageItemColumns.columns.
     */
    public ArrayList<Integer> findExpiredIntIds(long timestamp){
        ArrayList<Integer> integers = new ArrayList<Integer>();
        String sql = "select a.* from TMessageItem a left join TUserConfig b on a.int_id = b.user_id where b.intimacy < 2"
                + " AND a.timestamp < " + timestamp + " AND a.int_id <> 10000";
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor != null && cursor.getCount() > 0){
            while (cursor.moveToNext()){
                integers.add(cursor.getInt(9));
            }
        }
        CursorUtils.close(cursor);
        return integers;
    }

    // Updates the conversation of the item's group, or adds it when there is none.
    public boolean saveItem(MessageItem item){
        return updateByGroupId(item) > 0 || insert(item);
    }

    // Deletes the conversation of the group.
    public boolean deleteByGroupId(String groupId){
        return delete(MessageItemColumns.GROUPID + " = ?", new String[]{groupId}) > 0;
    }

    // Deletes the rows with the given assist value and returns how many were removed.
    public int countByAssist(String assist){
        return delete(MessageItemColumns.ASSIST + " = ?", new String[]{String.valueOf(assist)});
    }
}
