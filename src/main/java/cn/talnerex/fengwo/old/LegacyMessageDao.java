/*
 * Table adapter for the "t_short_message" table. fromCursor turns the cursor's current row into an
 * OldMessage, one column per field.
 */
package cn.talnerex.fengwo.old;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

public class LegacyMessageDao extends DatabaseTableAdapter{
	
	public LegacyMessageDao(SQLiteDatabase db) {
		super(db);
	}
	@Override
	public String getTableName() {
		return "t_short_message";
	}
	/**
	 * Cursor生成以OldMessage对象
	 */
	public static OldMessage fromCursor(Cursor c) {
		// Reads the row the cursor is currently on, so the caller must move it first. Every column
		// named below must be in the query result, because getColumnIndex returns -1 for a missing
		// column.
		OldMessage item = new OldMessage();
		item.setSmsId(c.getLong(c.getColumnIndex("sms_id")));
		item.setSeqId(c.getInt(c.getColumnIndex("seq_id")));
		item.setUserId(c.getInt(c.getColumnIndex("user_id")));
		item.setMsgDt(c.getLong(c.getColumnIndex("msg_dt")));
		item.setSmsType(c.getInt(c.getColumnIndex("sms_type")));
		item.setMediaType(c.getInt(c.getColumnIndex("media_type")));
		item.setIoType(c.getInt(c.getColumnIndex("io_type")));
		// Read with getShort to match the short type of OldMessage.state.
		item.setState(c.getShort(c.getColumnIndex("state")));
		item.setContent(c.getString(c.getColumnIndex("content")));
		item.setGroupId(c.getString(c.getColumnIndex("group_id")));
		item.setFriendState(c.getString(c.getColumnIndex("friend_state")));
		return item;
	}
}
