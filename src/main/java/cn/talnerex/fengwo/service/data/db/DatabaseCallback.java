package cn.talnerex.fengwo.service.data.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Receives the database handle for work that runs inside one transaction.
 */
public interface DatabaseCallback {
	
	void onDatabase(SQLiteDatabase db);
	
}
