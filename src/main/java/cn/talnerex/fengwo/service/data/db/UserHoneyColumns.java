/*
 * Lists the honey table columns, and the projection order fixes the positions that
 * HoneyTableAdapter.fromCursor reads.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class UserHoneyColumns implements BaseColumns {

	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_LEVEL = "level";
	public static final String COLUMN_EXPERIENCE = "experience";
	public static final String COLUMN_HONEY = "honey";
	public static final String COLUMN_STAR_LEVEL = "star_level";
	public static final String COLUMN_CHANGE_TIME = "change_time";

	/**
	 * user_id is at position 0 and change_time at position 5, with no _ID column.
	 */
	public static final String[] COLUMNS = new String[] { COLUMN_USER_ID, 
		COLUMN_LEVEL, COLUMN_EXPERIENCE, COLUMN_HONEY,
		COLUMN_STAR_LEVEL, COLUMN_CHANGE_TIME };
}
