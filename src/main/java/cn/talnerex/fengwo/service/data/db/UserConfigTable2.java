/*
 * Maps UserConfig objects to rows of the TUserConfig table and back, keyed on user_id.
 * toContentValues writes all eleven columns, and fromCursor reads them by position in
 * UserConfigColumns.COLUMNS order. The insert, get, delete and full update methods use these two
 * mappings together with the inherited table operations.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.UserConfig;

public class UserConfigTable2 extends DatabaseTableAdapter {

	protected UserConfigTable2(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TUserConfig";
	}

	public static ContentValues toContentValues(UserConfig config) {
		ContentValues values = new ContentValues();
		values.put(UserConfigColumns.COLUMN_USER_ID, config.getUserId());
		values.put(UserConfigColumns.COLUMN_FROM_TYPE, config.getFromType());
		values.put(UserConfigColumns.COLUMN_FRIENDS_STATE,
				config.getFriendsState());
		values.put(UserConfigColumns.COLUMN_INTIMACY, config.getIntimacy());
		values.put(UserConfigColumns.COLUMN_MESSAGE_BG_PATH,
				config.getMessageBgPath());
		values.put(UserConfigColumns.COLUMN_MEET_TIME, config.getMeetTime());
		values.put(UserConfigColumns.COLUMN_SHORT_MESSAGE_TYPE,
				config.getShortMessageType());
		values.put(UserConfigColumns.COLUMN_IS_REFUSE_FRIEND_RQ,
				config.getIsRefuseFriendRq());
		values.put(UserConfigColumns.COLUMN_IS_FIRST_CHAT,
				config.getIsFirstChat());
		values.put(UserConfigColumns.COLUMN_SHOW_SEND_STATE,
				config.getShowSendState());
		values.put(UserConfigColumns.COLUMN_CALL_COUNT, config.getCallCount());
		return values;
	}

	/**
	 * Reads positions 0 to 10 in UserConfigColumns.COLUMNS order, with no leading _ID column. The
	 * cursor must already be on a row.
	 */
	public static UserConfig fromCursor(Cursor cursor) {
		UserConfig config = new UserConfig();
		config.setUserId(cursor.getInt(0));
		config.setFromType(cursor.getInt(1));
		config.setFriendsState(cursor.getInt(2));
		config.setIntimacy(cursor.getInt(3));
		config.setMessageBgPath(cursor.getString(4));
		config.setMeetTime(cursor.getLong(5));
		config.setShortMessageType(cursor.getInt(6));
		config.setIsRefuseFriendRq(cursor.getInt(7));
		// is_first_chat is read as a short, unlike the int flags around it.
		config.setIsFirstChat(cursor.getShort(8));
		config.setShowSendState(cursor.getInt(9));
		config.setCallCount(cursor.getInt(10));
		return config;
	}

	public boolean insertConfig(UserConfig config) {
		ContentValues values = toContentValues(config);
		return insert(null, values);
	}

	/**
	 * Returns the first row with this user id, or null when there is no row or the cursor is null.
	 */
	public UserConfig getByUserId(int userId) {
		UserConfig result = null;
		Cursor cursor = query(UserConfigColumns.COLUMNS,
				UserConfigColumns.COLUMN_USER_ID + " = " + userId, null,
				null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				result = fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Removes every row with this user id and returns true if at least one row went.
	 */
	public boolean deleteByUserId(int userId) {
		int count = delete(UserConfigColumns.COLUMN_USER_ID + " = " + userId,
				null);
		return count > 0;
	}

	/**
	 * Overwrites all eleven columns of every row with this user id and returns the number of rows
	 * changed. A value of 0 means no row exists.
	 */
	public int updateConfig(UserConfig d) {
		ContentValues values = toContentValues(d);
		return update(values, UserConfigColumns.COLUMN_USER_ID + " = "
				+ d.getUserId(), null);
	}
}
