/*
 * Maps PNMessage objects to and from rows of the TPNMessage table, and offers lookups, deletes and
 * updates keyed on seq_id, sms_id, group_id and direction. Writes go through toContentValues,
 * which names every stored field. Reads go through fromCursor, which relies on the columns
 * arriving in MessageColumns.COLUMNS order. The insert, query, update and delete calls are
 * inherited from DatabaseTableAdapter; this class supplies the table name. Seq-id lookups are
 * always paired with a direction, and several filters fix direction to 1.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.PNMessage;

public class MessageTable extends DatabaseTableAdapter {
    protected MessageTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TPNMessage";
    }

    /**
     * Puts every column except _ID, so an insert lets the database assign _ID and an update
     * overwrites all other columns of each matched row.
     */
    public static ContentValues toContentValues(PNMessage message) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.GROUP_ID, message.getGroupId());
        values.put(MessageColumns.SEQ_ID, message.getSeqId());
        values.put(MessageColumns.MEDIA_TYPE, message.getMediaType());
        values.put(MessageColumns.SHORT_MESSAGE_TYPE, message.getShortMessageType());
        values.put(MessageColumns.SMS_ID, message.getSmsId());
        values.put(MessageColumns.TIME_STAMP, message.getTimeStamp());
        values.put(MessageColumns.FRIEND_STATE, message.getFriendState());
        values.put(MessageColumns.CONTENT, message.getContent());
        values.put(MessageColumns.SENDER_NAME, message.getSenderName());
        values.put(MessageColumns.SMALL_FILE_URL, message.getSmallFileUrl());
        values.put(MessageColumns.SMALL_FILE_PATH, message.getSmallFilePath());
        values.put(MessageColumns.LARGE_FILE_URL, message.getLargeFileUrl());
        values.put(MessageColumns.LARGE_FILE_PATH, message.getLargeFilePath());
        values.put(MessageColumns.INT_ID, message.getIntId());
        values.put(MessageColumns.STRING_ID, message.getStringId());
        values.put(MessageColumns.SMS_TYPE, message.getSmsType());
        values.put(MessageColumns.STATE, message.getState());
        values.put(MessageColumns.DIRECTION, message.getDirection());
        values.put(MessageColumns.ASSIST, message.getAssist());
        values.put(MessageColumns.VOICE_FILE_URL, message.getVoiceFileUrl());
        values.put(MessageColumns.VOICE_FILE_PATH, message.getVoiceFilePath());
        values.put(MessageColumns.TIME, message.getTime());
        values.put(MessageColumns.READ_STATE, message.getReadState());
        values.put(MessageColumns.SMS_JSON, message.getSmsJson());
        values.put(MessageColumns.TITLE, message.getTitle());
        values.put(MessageColumns.NEED_SHOW_DATE, message.getNeedShowDate());
        return values;
    }

    /**
     * Reads the current row by fixed index and skips index 0 (_ID), so the cursor must come from
     * MessageColumns.COLUMNS or the same column order. The cursor is neither moved nor closed
     * here. The getter for each column follows the field type, for example getShort for state and
     * direction and getLong for sms_id.
     */
    public static PNMessage fromCursor(Cursor cursor) {
        PNMessage message = new PNMessage();
        message.setGroupId(cursor.getString(1));
        message.setSeqId(cursor.getInt(2));
        message.setMediaType(cursor.getInt(3));
        message.setShortMessageType(cursor.getInt(4));
        message.setSmsId(cursor.getLong(5));
        message.setTimeStamp(cursor.getLong(6));
        message.setFriendState(cursor.getLong(7));
        message.setContent(cursor.getString(8));
        message.setSenderName(cursor.getString(9));
        message.setSmallFileUrl(cursor.getString(10));
        message.setSmallFilePath(cursor.getString(11));
        message.setLargeFileUrl(cursor.getString(12));
        message.setLargeFilePath(cursor.getString(13));
        message.setIntId(cursor.getInt(14));
        message.setStringId(cursor.getString(15));
        message.setSmsType(cursor.getShort(16));
        message.setState(cursor.getShort(17));
        message.setDirection(cursor.getShort(18));
        message.setAssist(cursor.getString(19));
        message.setVoiceFileUrl(cursor.getString(20));
        message.setVoiceFilePath(cursor.getString(21));
        message.setTime(cursor.getInt(22));
        message.setReadState(cursor.getShort(23));
        message.setSmsJson(cursor.getString(24));
        message.setTitle(cursor.getString(25));
        message.setNeedShowDate(cursor.getShort(26));
        return message;
    }

    /**
     * SentMessageTable overrides this to set need_show_date first. The value set is never empty,
     * so the null column hack is never needed.
     */
    public boolean insertMessage(PNMessage message) {
        return insert(null, toContentValues(message));
    }

    /**
     * With no ORDER BY, only the first row the query yields is returned when several match. The
     * result is null when none match or the cursor is null.
     */
    public PNMessage getBySeqIdAndDirection(int seqId, int direction) {
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.DIRECTION + " = " + direction, null, null, null, null);
        PNMessage message = null;
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                message = fromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * String.valueOf turns a null path into the text "null", so a null argument matches only rows
     * holding that text and never rows whose path is NULL.
     */
    public PNMessage getByVoiceFilePath(String voiceFilePath) {
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.VOICE_FILE_PATH + " = ?", new String[]{String.valueOf(voiceFilePath)}, null, null, null);
        PNMessage message = null;
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                message = fromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * True when at least one row was removed. On a SentMessageTable, this delete resolves to the
     * override that first passes the show-date flag on.
     */
    public boolean deleteByGroupId(String groupId) {
        int count = delete(MessageColumns.GROUP_ID + " = ?", new String[]{String.valueOf(groupId)});
        return count > 0;
    }

    public boolean deleteBySmsId(long smsId) {
        int num = delete(MessageColumns.SMS_ID + " = " + smsId, null);
        return num > 0;
    }

    public boolean deleteBySeqIdAndDirection(int seqId, int direction) {
        int num = delete(MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.DIRECTION + " = " + direction, null);
        return num > 0;
    }

    public int updateBySeqId(PNMessage message) {
        ContentValues values = toContentValues(message);
        // Matches only rows with direction 1 and rewrites every column from the message, including
        // direction itself. Returns the number of rows changed, which is 0 when no sent row has
        // that seq_id.
        return update(values, MessageColumns.SEQ_ID + " = " + message.getSeqId() + " AND " + MessageColumns.DIRECTION + " = 1", null);
    }

    /**
     * Fetches only group_id and counts the rows. Any exception and a null cursor both yield false,
     * so a database error reads as "not present".
     */
    public boolean existsGroupId(String groupId) {
        try {
            String[] columns = new String[]{MessageColumns.GROUP_ID};
            Cursor cursor = query(columns, MessageColumns.GROUP_ID + " = ?", new String[]{String.valueOf(groupId)}, null, null, null);
            if (cursor != null) {
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                return exists;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Same pattern as existsGroupId, with the number written into the selection instead of bound.
     */
    public boolean existsSmsId(long smsId) {
        try {
            String[] columns = new String[]{MessageColumns.SMS_ID};
            Cursor cursor = query(columns, MessageColumns.SMS_ID + " = " + smsId, null, null, null, null);
            if (cursor != null) {
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                return exists;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Looks only at rows with direction 1, so a row of direction 0 with the same seq_id does not
     * count.
     */
    public boolean existsSentSeqId(int seqId) {
        try {
            String[] columns = new String[]{MessageColumns.SEQ_ID};
            Cursor cursor = query(columns, MessageColumns.SEQ_ID + " = " + seqId
                            + " AND " + MessageColumns.DIRECTION + " = 1",
                    null, null, null, null);
            if (cursor != null) {
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                return exists;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }
}
