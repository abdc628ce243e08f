/*
 * Declares the hook that receives the database and its old and new version numbers during a
 * version upgrade.
 */
package cn.talnerex.fengwo.service.data.db;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgrade {

	/**
	 * 数据库版本升级回调
	 */
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	
}
