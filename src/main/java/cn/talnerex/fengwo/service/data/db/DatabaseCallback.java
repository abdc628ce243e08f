package cn.talnerex.fengwo.service.data.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Receives the database handle so implementers can create their tables.
 */
public interface DatabaseCallback {
	
	void onCreate(SQLiteDatabase db);
	
}
