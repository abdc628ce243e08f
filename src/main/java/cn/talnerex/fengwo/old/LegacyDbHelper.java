package cn.talnerex.fengwo.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database file left by the old version of the app so its rows can be migrated. The
 * schema is the old app's: nothing is created, upgraded or downgraded here.
 */
public class LegacyDbHelper extends SQLiteOpenHelper {

	public LegacyDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
