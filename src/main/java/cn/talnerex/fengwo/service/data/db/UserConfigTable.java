/*
 * Adds single-column updates to the user config table. Each update writes only one flag and leaves
 * the other columns as they are.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.UserConfig;

public class UserConfigTable extends UserConfigTable2 {

	protected UserConfigTable(SQLiteDatabase database) {
		super(database);
	}
	
	/**
	 * Returns the number of rows with this user id that changed. It returns 0 when the user has no
	 * config row, and it does not insert one.
	 */
	public int updateRefuseFriendRq(UserConfig config) {
        ContentValues values = new ContentValues();
        values.put(UserConfigColumns.COLUMN_IS_REFUSE_FRIEND_RQ,
                config.getIsRefuseFriendRq());
        return update(values, UserConfigColumns.COLUMN_USER_ID + " = "
                + config.getUserId(), null);
    }

	public int updateFirstChat(UserConfig config) {
		ContentValues values = new ContentValues();
		values.put(UserConfigColumns.COLUMN_IS_FIRST_CHAT, config.getIsFirstChat());
		return update(values, UserConfigColumns.COLUMN_USER_ID+" = "+config.getUserId(), null);
	}

}
