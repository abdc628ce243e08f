/*
 * Maps ZoneBackground objects, a user id and a file path, to rows of the TZoneBackground table and
 * back. It supports insert, a by-user lookup and a by-user delete. fromCursor reads positions 0
 * and 1 in ZoneBackgroundColumns.COLUMNS order.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.ZoneBackground;

public class ZoneBackgroundAdapter extends DatabaseTableAdapter {

	protected ZoneBackgroundAdapter(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TZoneBackground";
	}
	
	public static ContentValues toContentValues(ZoneBackground zoneBackground) {
        ContentValues values = new ContentValues();
        values.put(ZoneBackgroundColumns.COLUMN_USER_ID, zoneBackground.getUserId());
        values.put(ZoneBackgroundColumns.COLUMN_FILEPATH, zoneBackground.getFilePath());
        return values;
    }

    /**
     * Position 0 is user_id and position 1 is filepath. The cursor must already be on a row.
     */
    public static ZoneBackground fromCursor(Cursor cursor) {
    	ZoneBackground zoneBackground = new ZoneBackground();
    	zoneBackground.setUserId(cursor.getInt(0));
    	zoneBackground.setFilePath(cursor.getString(1));
        return zoneBackground;
    }

	public boolean insertZoneBackground(ZoneBackground z) {
		ContentValues values = toContentValues(z);
		return insert(null, values);
	}

	/**
	 * Returns the first row with this user id, or null when there is none.
	 */
	public ZoneBackground getByUserId(int userId) {
		ZoneBackground result = null;//TODO 每次从数据库中取,有优化的空间
		Cursor cursor = query(ZoneBackgroundColumns.COLUMNS,
				ZoneBackgroundColumns.COLUMN_USER_ID + " = " + userId, null, null,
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
	 * True when at least one row with this user id was deleted.
	 */
	public boolean deleteByUserId(int userId) {
		int count = delete(ZoneBackgroundColumns.COLUMN_USER_ID + " = "
				+ userId, null);
		return count > 0;
	}

}
