/*
 * Maps NamePair values to and from rows of the TDynamicEmoji table through the shared table
 * adapter base. toContentValues writes pack, name and insert_dt, and fromCursor reads them back by
 * position. insertDynamicEmoji chains toContentValues into the inherited insert.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.NamePair;

public class DynamicEmojiAdapter extends DatabaseTableAdapter
{

	protected DynamicEmojiAdapter(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TDynamicEmoji";
	}
	
	public static ContentValues toContentValues(NamePair dynamicEmoji) {
        ContentValues values = new ContentValues();
        values.put("pack", dynamicEmoji.getFirst());
        values.put("name", dynamicEmoji.getSecond());
        values.put("insert_dt", dynamicEmoji.getTimeStamp());
        return values;
    }

    /**
     * Reads positions 1 to 3 and ignores position 0, so the cursor must carry one leading column
     * before pack, name and insert_dt in that order. It reads the row the cursor is on, so the
     * caller must position it first.
     */
    public static NamePair fromCursor(Cursor cursor) {
    	NamePair dynamicEmoji = new NamePair();
    	dynamicEmoji.setFirst(cursor.getString(1));
    	dynamicEmoji.setSecond(cursor.getString(2));
    	dynamicEmoji.setTimeStamp(cursor.getLong(3));
        return dynamicEmoji;
    }
    
	public boolean insertDynamicEmoji(NamePair dynamicEmoji) {
		ContentValues values = toContentValues(dynamicEmoji);
        return insert(null, values);
	}
	
}
