/*
 * Maps UserHoney objects to rows of the TUserHoney table and back, keyed on user_id. The
 * projection in UserHoneyColumns has no _ID, so fromCursor reads from position 0. The insert, get,
 * update and delete methods all build on toContentValues, fromCursor and the inherited table
 * operations.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.UserHoney;

public class HoneyTableAdapter extends DatabaseTableAdapter {

	protected HoneyTableAdapter(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TUserHoney";
	}

	public static ContentValues toContentValues(UserHoney honey) {
		ContentValues values = new ContentValues();
		values.put(UserHoneyColumns.COLUMN_USER_ID, honey.getUserId());
		values.put(UserHoneyColumns.COLUMN_LEVEL, honey.getLevel());
		values.put(UserHoneyColumns.COLUMN_EXPERIENCE, honey.getExperience());
		values.put(UserHoneyColumns.COLUMN_HONEY, honey.getHoney());
		values.put(UserHoneyColumns.COLUMN_STAR_LEVEL, honey.getStarLevel());
		values.put(UserHoneyColumns.COLUMN_CHANGE_TIME, honey.getChangeTime());
		return values;
	}

	/**
	 * Position 0 is user_id and position 5 is change_time, following UserHoneyColumns.COLUMNS. The
	 * cursor must already be on a row.
	 */
	public static UserHoney fromCursor(Cursor cursor) {
		UserHoney honey = new UserHoney();
		honey.setUserId(cursor.getInt(0));
		honey.setLevel(cursor.getInt(1));
		honey.setExperience(cursor.getInt(2));
		honey.setHoney(cursor.getInt(3));
		honey.setStarLevel(cursor.getInt(4));
		honey.setChangeTime(cursor.getLong(5));
		return honey;
	}

	public boolean insertUserHoney(UserHoney honey) {
		ContentValues values = toContentValues(honey);
		return insert(null, values);
	}

	/**
	 * Returns the first matching row, or null when there is none.
	 */
	public UserHoney getByUserId(int userId) {
		UserHoney result = null;
		Cursor cursor = query(UserHoneyColumns.COLUMNS,
				UserHoneyColumns.COLUMN_USER_ID + " = " + userId, null, null,
				null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				result = fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Number of rows of this user that were replaced.
	 */
	public int update(UserHoney honey) {
		// Unlike the other by-user methods, this passes the user id as a bound argument. All
		// mapped columns are overwritten, including user_id with the same value.
		return update(toContentValues(honey), UserHoneyColumns.COLUMN_USER_ID + " = ?",
				new String[] { String.valueOf(honey.getUserId()) });
	}

	/**
	 * True when at least one row was deleted.
	 */
	public boolean deleteByUserId(int userId) {
		int count = delete(
				UserHoneyColumns.COLUMN_USER_ID + " = " + userId, null);
		return count > 0;
	}

}
