/*
 * Maps PNMessage objects to rows of TPNMessageTemp, which has the same fields as the main message
 * table except title, addressed by literal column names. toContentValues writes every field but
 * _ID, and fromCursor reads them back by fixed index, so need_show_date sits at index 25 here
 * rather than 26. Updates and deletes are keyed on sms_id or seq_id alone, with no direction
 * filter.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.PNMessage;

public class TempMessageTable extends DatabaseTableAdapter {
    protected TempMessageTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TPNMessageTemp";
    }

    /**
     * Has no title key. A column added to the temp table needs a matching put here and a matching
     * index in fromCursor.
     */
    public static ContentValues toContentValues(PNMessage message) {
        ContentValues values = new ContentValues();
        values.put("group_id", message.getGroupId());
        values.put("seq_id", message.getSeqId());
        values.put("media_type", message.getMediaType());
        values.put("short_message_type", message.getShortMessageType());
        values.put("sms_id", message.getSmsId());
        values.put("time_stamp", message.getTimeStamp());
        values.put("friend_state", message.getFriendState());
        values.put("content", message.getContent());
        values.put("sender_name", message.getSenderName());
        values.put("small_file_url", message.getSmallFileUrl());
        values.put("small_file_path", message.getSmallFilePath());
        values.put("large_file_url", message.getLargeFileUrl());
        values.put("large_file_path", message.getLargeFilePath());
        values.put("int_id", message.getIntId());
        values.put("string_id", message.getStringId());
        values.put("sms_type", message.getSmsType());
        values.put("state", message.getState());
        values.put("direction", message.getDirection());
        values.put("assist", message.getAssist());
        values.put("voice_file_url", message.getVoiceFileUrl());
        values.put("voice_file_path", message.getVoiceFilePath());
        values.put("time", message.getTime());
        values.put("read_state", message.getReadState());
        values.put("sms_json", message.getSmsJson());
        values.put("need_show_date", message.getNeedShowDate());
        return values;
    }

    /**
     * The indices assume _ID at 0 and need_show_date last at 25. The cursor must already be
     * positioned on a row.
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
        message.setNeedShowDate(cursor.getShort(25));
        return message;
    }

    /**
     * The value set is never empty, and _ID is left to the database.
     */
    public boolean insertMessage(PNMessage message) {
        return insert(null, toContentValues(message));
    }

    /**
     * True when at least one row with that sms id was removed.
     */
    public boolean deleteBySmsId(long smsId) {
        int count = delete("sms_id = " + smsId, null);
        return count > 0;
    }

    /**
     * Rewrites every column except _ID in all rows sharing the message's sms id, and returns how
     * many changed.
     */
    public int updateBySmsId(PNMessage message) {
        return update(toContentValues(message), "sms_id = " + message.getSmsId(), null);
    }

    /**
     * Matches on seq_id alone, so rows of both directions are rewritten, unlike
     * MessageTable.updateBySeqId.
     */
    public int updateBySeqId(PNMessage message) {
        return update(toContentValues(message), "seq_id = " + message.getSeqId(), null);
    }

    /**
     * Selects only sms_id and counts the rows; an exception and a null cursor both give false.
     */
    public boolean existsSmsId(long smsId) {
        try {
            String[] columns = new String[]{"sms_id"};
            Cursor cursor = query(columns, "sms_id = " + smsId, null, null, null, null);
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
