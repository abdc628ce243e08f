/*
 * Lists the zone background columns and their projection order, which
 * ZoneBackgroundAdapter.fromCursor reads by position.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class ZoneBackgroundColumns implements BaseColumns {

	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_FILEPATH = "filepath";

	public static final String[] COLUMNS = new String[] { COLUMN_USER_ID, 
		COLUMN_FILEPATH };
}
