package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.MessageItem;

public class MessageItemTable extends DatabaseTableAdapter{

    protected MessageItemTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TMessageItem";
    }

    /**
     * Holds every field except _id. updateByGroupId writes all of these, so each mapped column is
     * overwritten with whatever the item carries, nulls included.
     */
    public static ContentValues toContentValues(MessageItem messageItem){
        ContentValues contentValues = new ContentValues();
        contentValues.put(MessageItemColumns.GROUPID, messageItem.getGroupId());
        contentValues.put(MessageItemColumns.TITLE, messageItem.getTitle());
        contentValues.put(MessageItemColumns.CONTENT, messageItem.getContent());
        contentValues.put(MessageItemColumns.ASSIST, messageItem.getAssist());
        contentValues.put(MessageItemColumns.TIMESTAMP, messageItem.getTimeStamp());
        contentValues.put(MessageItemColumns.SMSTYPE, messageItem.getSmsType());
        contentValues.put(MessageItemColumns.SENDSTATE, messageItem.getSendState());
        contentValues.put(MessageItemColumns.SMSID, messageItem.getSmsId());
        contentValues.put(MessageItemColumns.INTID, messageItem.getIntId());
        contentValues.put(MessageItemColumns.SEQID, messageItem.getSeqId());
        contentValues.put(MessageItemColumns.UNREADCOUNT, messageItem.getUnReadCount());
        contentValues.put(MessageItemColumns.DRAFTCONTENT, messageItem.getDraftContent());
        contentValues.put(MessageItemColumns.FLAG, messageItem.getFlag());
        contentValues.put(MessageItemColumns.DIRECTION, messageItem.getDirection());
        return contentValues;
    }

    /**
     * Indexes follow MessageItemColumns.columns: 0 is _ID (skipped), 1 is group id, and so on
     * through 14, direction. Any cursor passed here must keep that column order.
     */
    public static MessageItem fromCursor(Cursor cursor){
        MessageItem messageItem = new MessageItem();
        messageItem.setGroupId(cursor.getString(1));
        messageItem.setTitle(cursor.getString(2));
        messageItem.setContent(cursor.getString(3));
        messageItem.setAssist(cursor.getString(4));
        messageItem.setTimeStamp(cursor.getLong(5));
        // Sms type, send state and direction are read as shorts.
        messageItem.setSmsType(cursor.getShort(6));
        messageItem.setSendState(cursor.getShort(7));
        messageItem.setSmsId(cursor.getLong(8));
        messageItem.setIntId(cursor.getInt(9));
        messageItem.setSeqId(cursor.getInt(10));
        messageItem.setUnReadCount(cursor.getInt(11));
        messageItem.setDraftContent(cursor.getString(12));
        messageItem.setFlag(cursor.getInt(13));
        messageItem.setDirection(cursor.getShort(14));
        return messageItem;
    }

    public boolean insert(MessageItem messageItem){
        return insert(null, toContentValues(messageItem));
    }


    /**
     * String.valueOf turns a null groupId into the text "null", so the lookup then matches a group
     * literally named "null". Returns null when no row matches.
     */
    public MessageItem findByGroupId(String groupId){
        MessageItem messageItem = null;
        Cursor cursor = query(MessageItemColumns.columns, MessageItemColumns.GROUPID + " = ?", new String[]{String.valueOf(groupId)}, null, null, null);
        if (cursor != null){
            if (cursor.getCount() > 0 && cursor.moveToFirst()){
                messageItem = fromCursor(cursor);
            }
            cursor.close();
        }
        return messageItem;
    }

    // Deletes the rows of the given group; true if any row was removed.
    public boolean existsByGroupId(String groupId){
        return delete(MessageItemColumns.GROUPID + " = ?", new String[]{String.valueOf(groupId)}) > 0;
    }

    /**
     * Matches rows by the item's own group id. Returns the number of rows changed, 0 if none.
     */
    public int updateByGroupId(MessageItem messageItem){
        return update(toContentValues(messageItem), MessageItemColumns.GROUPID + " = ?", new String[]{String.valueOf(messageItem.getGroupId())});
    }

}
