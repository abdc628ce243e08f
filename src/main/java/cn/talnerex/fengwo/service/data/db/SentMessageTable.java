/*
 * Extends the TPNMessage access in MessageTable with send-state bookkeeping and a per-row
 * need_show_date flag. insertMessage computes that flag from the newest flagged row before
 * writing. The overridden delete moves the flag to the following row before removing rows, so
 * every inherited delete helper also goes through that hand-off. State changes by small codes:
 * updateSendResult only raises it, the markFailed methods set -1, and updateStateBySmsId sets 3 on
 * received rows. Methods that return a Cursor leave closing it to the caller; the others close
 * their cursor before returning.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.CursorUtils;
import cn.talnerex.fengwo.utils.TimeUtils;

public class SentMessageTable extends MessageTable {
    protected SentMessageTable(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Rows come oldest first by time_stamp; the caller must close the cursor.
     */
    public Cursor getCursorByGroupId(String groupId) {
        return query(MessageColumns.COLUMNS, MessageColumns.GROUP_ID + " = ?", new String[]{String.valueOf(groupId)}, null, null, MessageColumns.TIME_STAMP + " ASC");
    }

    /**
     * Sorts all rows by seq_id descending with limit "1" and reads index 2, which is seq_id in
     * COLUMNS. An empty table or a null cursor gives 0.
     */
    public int getMaxSeqId() {
        Cursor cursor = query(MessageColumns.COLUMNS, null, null, null, null, MessageColumns.SEQ_ID + " DESC", "1");
        int maxSeqId = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                maxSeqId = cursor.getInt(2);
            }
            cursor.close();
        }
        return maxSeqId;
    }

    /**
     * The STATE < state condition means the state only ever rises. A row at 0 given state 1 is
     * updated, but a row at 1 given 1 again, or at 2 given 1, is left alone and false is returned.
     * time_stamp is replaced by sendTime only when state is 1, and seq_id is rewritten with the
     * value it was matched on.
     */
    public boolean updateSendResult(int seqId, long smsId, int uid, byte state, int sendTime) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.SEQ_ID, seqId);
        values.put(MessageColumns.SMS_ID, smsId);
        if (state == 1) {
            values.put(MessageColumns.TIME_STAMP, (long) sendTime);
        }
        values.put(MessageColumns.STATE, state);
        int count = update(values, MessageColumns.INT_ID + " = " + uid + " AND " + MessageColumns.DIRECTION + " = 1 AND " + MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.STATE + " < " + state, null);
        return count > 0;
    }

    // 更新消息状态
    public boolean updateStateBySeqId(int seqId, int uid, short state) {
        // Unlike updateSendResult there is no ordering guard, so the state can go down as well as
        // up.
        ContentValues values = new ContentValues();
        values.put(MessageColumns.SEQ_ID, seqId);
        values.put(MessageColumns.STATE, state);
        int count = update(values, MessageColumns.INT_ID + " = " + uid + " AND " + MessageColumns.DIRECTION + " = 1 AND " + MessageColumns.SEQ_ID + " = " + seqId, null);
        return count > 0;
    }

    /**
     * Touches received rows (direction 0) only and sets state 3, the value getFirstUnreadAfter
     * excludes.
     */
    public boolean updateStateBySmsId(int uid, long smsId) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, (short) 3);
        int count = update(values, MessageColumns.INT_ID + " = " + uid + " AND " + MessageColumns.DIRECTION + " = 0 AND " + MessageColumns.SMS_ID + " = " + smsId, null);
        return count > 0;
    }

    /**
     * Only sent rows still at state 0 become -1, so rows that already advanced keep their state.
     * Returns the count changed.
     */
    public int markFailedBySeqId(int seqId) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, (short) -1);
        return update(values, MessageColumns.STATE + " = 0"
                + " AND " + MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.DIRECTION + " = 1", null);
    }

    /**
     * Marks the message with this sms id as failed (-1), for example when the post it refers to
     * was deleted.
     */
    public int markFailedBySmsId(long smsId) {
        // There is no direction or state filter, so rows of either direction and any state with
        // that sms id become -1.
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, (short) -1);
        return update(values, MessageColumns.SMS_ID + " = ?", new String[]{String.valueOf(smsId)});
    }

    /**
     * Covers every sent row still at state 0, whatever its seq_id or id.
     */
    public int markAllFailed() {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, (short) -1);
        return update(values, MessageColumns.STATE + " = 0 AND " + MessageColumns.DIRECTION + " = 1", null);
    }

    /**
     * Expects rawQuery to return a cursor. The count is taken before finally closes it.
     */
    public boolean hasAssist(String assist) {
        Cursor cursor = rawQuery("select * from " + getTableName() + " where " + MessageColumns.ASSIST + " = ?", new String[]{assist});
        try {
            return cursor.getCount() > 0;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * LIKE with % on both sides makes this a substring match, so friendUid "12" also matches an
     * assist containing "312", and % or _ inside friendUid act as wildcards. Exceptions while
     * counting are printed and reported as false.
     */
    public boolean hasAssistContaining(String friendUid, int uid) {
        Cursor cursor = rawQuery("select * from TPNMessage where " + MessageColumns.INT_ID + " = "
                + uid + " AND " + MessageColumns.ASSIST + " LIKE ?", new String[]{"%" + friendUid + "%"});
        try {
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * super.delete skips this class's delete override. With every row removed, there is no
     * following row to receive the flag. Errors are printed and reported as false.
     */
    @Override
    public boolean deleteAll() {
        try {
            return super.delete(null, null) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For each row about to be deleted that shows the date, sets need_show_date on the row with
     * the next higher _ID in the whole table, taken from index 0. For example, deleting flagged
     * _ID 7 while _ID 8 exists sets the flag on 8; if 8 also matches whereClause, it is removed in
     * the same call.
     */
    @Override
    public int delete(String whereClause, String[] whereArgs) {
        Cursor cursor = query(MessageColumns.COLUMNS, whereClause, whereArgs, null, null, null);
        try {
            // a deleted message that shows the date hands that flag on to the next message
            ContentValues values = new ContentValues();
            values.put(MessageColumns.NEED_SHOW_DATE, (short) 1);
            while (cursor.moveToNext()) {
                PNMessage message = fromCursor(cursor);
                if (message != null && message.needShowDate()) {
                    update(values, MessageColumns._ID + " = (SELECT " + MessageColumns._ID + " FROM TPNMessage WHERE " + MessageColumns._ID + " > " + cursor.getInt(0) + " ORDER BY " + MessageColumns._ID + " LIMIT 1)", null);
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return super.delete(whereClause, whereArgs);
    }

    /**
     * Compares group_id with the numeric uid and returns the flagged row with the latest
     * time_stamp, or null.
     */
    public PNMessage getLatestShowDateMessage(int uid) {
        Cursor cursor = rawQuery("select * from TPNMessage where " + MessageColumns.GROUP_ID + " = " + uid
                + " AND " + MessageColumns.NEED_SHOW_DATE + " = 1 order by " + MessageColumns.TIME_STAMP + " desc limit 1", null);
        try {
            if (cursor.moveToNext()) {
                return fromCursor(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Media type -10001 never gets a date. Otherwise the date is shown when no flagged row exists,
     * or when TimeUtils.timeDifference of the two stamps is not below 180000. A difference of
     * 100000 gives false and one of 200000 gives true.
     */
    public boolean needsShowDate(PNMessage message) {
        if (message.getMediaType() == -10001) {
            return false;
        }
        PNMessage lastMessage = getLatestShowDateMessage(message.getIntId());
        boolean showDate = lastMessage == null;
        if (lastMessage != null) {
            // the date is shown again once three minutes have passed
            if (TimeUtils.timeDifference(message.getTimeStamp(), lastMessage.getTimeStamp()) < 180000L) {
                showDate = false;
            } else {
                showDate = true;
            }
        }
        return showDate;
    }

    /**
     * Any flag the caller set is replaced by the computed one. The lookup runs before the insert,
     * so the new row is never compared with itself.
     */
    @Override
    public boolean insertMessage(PNMessage message) {
        message.setNeedShowDate(needsShowDate(message));
        return super.insertMessage(message);
    }

    /**
     * Received rows (direction 0) only; writes both state and time.
     */
    public boolean updateReceivedState(int uid, short state, long smsId, long time) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, state);
        values.put(MessageColumns.TIME, time);
        int count = update(values, MessageColumns.INT_ID + " = " + uid + " AND " + MessageColumns.SMS_ID + " = " + smsId + " AND " + MessageColumns.DIRECTION + " = 0", null);
        return count > 0;
    }

    /**
     * Sent rows (direction 1) only; writes only time.
     */
    public boolean updateSentTime(int uid, short state, long smsId, long time) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.TIME, time);
        int count = update(values, MessageColumns.INT_ID + " = " + uid + " AND " + MessageColumns.SMS_ID + " = " + smsId + " AND " + MessageColumns.DIRECTION + " = 1", null);
        return count > 0;
    }

    /**
     * Binds short message type 101 and media type 2 as string arguments; the caller closes the
     * cursor.
     */
    public Cursor getMediaCursorByIntId(int intId) {
        String sql = "select * from " + getTableName() + " where " + MessageColumns.INT_ID + " = ? "
                + "AND " + MessageColumns.SHORT_MESSAGE_TYPE + " = ? "
                + "AND " + MessageColumns.MEDIA_TYPE + " = ? "
                + "ORDER BY " + MessageColumns.TIME_STAMP + " ASC";
        return rawQuery(sql, new String[]{String.valueOf(intId),
                String.valueOf(101),
                String.valueOf(2)});
    }

    /**
     * Same order as getCursorByGroupId, but leaves out rows of media type -10001; the caller
     * closes the cursor.
     */
    public Cursor getVisibleCursorByGroupId(String groupId) {
        return query(MessageColumns.COLUMNS, MessageColumns.GROUP_ID + " = ?"
                + " AND " + MessageColumns.MEDIA_TYPE + " <> -10001", new String[]{String.valueOf(groupId)}, null, null, MessageColumns.TIME_STAMP + " ASC");
    }

    /**
     * The latest row of the peer intId in the given direction (1 = sent), or null.
     */
    public PNMessage findByIntId(int intId, int direction) {
        // Orders by time_stamp descending and decodes the first row; both ids are bound as
        // strings.
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.INT_ID + " = ? AND " + MessageColumns.DIRECTION + " = ?",
                new String[]{String.valueOf(intId), String.valueOf(direction)}, null, null, MessageColumns.TIME_STAMP + " DESC");
        PNMessage message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = fromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Exact equality on content for the given int id.
     */
    public boolean hasContent(int intId, String text) {
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.INT_ID + " = " + intId
                + " AND " + MessageColumns.CONTENT + " = ?", new String[]{String.valueOf(text)}, null, null, null);
        // This cursor is closed before returning.
        try {
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts received rows of the id, ignoring media type -10001.
     */
    public boolean hasReceived(int intId) {
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.INT_ID + " = " + intId
                + " AND " + MessageColumns.DIRECTION + " = 0"
                + " AND " + MessageColumns.MEDIA_TYPE + " <> -10001", null, null, null, null);
        try {
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Also returns true when the query gives a null cursor.
     */
    public boolean hasNoSent(int intId) {
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.INT_ID + " = " + intId
                + " AND " + MessageColumns.DIRECTION + " = 1"
                + " AND " + MessageColumns.MEDIA_TYPE + " <> -10001", null, null, null, null);
        try {
            return cursor == null || cursor.getCount() <= 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the earliest received row of the id with media type 1, short message type 101 and a
     * state other than 3, whose time_stamp is strictly greater than time. Returns null when there
     * is none.
     */
    public PNMessage getFirstUnreadAfter(int intId, long time) {
        String selection = MessageColumns.INT_ID + " = " + intId
                + " AND " + MessageColumns.MEDIA_TYPE + " = 1"
                + " AND " + MessageColumns.DIRECTION + " = 0"
                + " AND " + MessageColumns.STATE + " <> 3"
                + " AND " + MessageColumns.SHORT_MESSAGE_TYPE + " = 101"
                + " AND " + MessageColumns.TIME_STAMP + " > " + time;
        Cursor cursor = query(MessageColumns.COLUMNS, selection, null, null, null, MessageColumns.TIME_STAMP + " ASC");
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    return fromCursor(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
