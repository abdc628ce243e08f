/*
 * Adds a lookup of the newest insert_dt in TPublicAccountInfo: it sorts all rows by insert_dt
 * descending, maps the first with fromCursor and returns its insert_dt, or 0 when the table is
 * empty.
 */
package cn.talnerex.fengwo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.OfficialAccount;

public class PublicAccountInfoAdapter extends BasePublicAccountInfoAdapter {

    protected PublicAccountInfoAdapter(SQLiteDatabase database) {
        super(database);
    }

    //获取最后的拉取时间
    public long getLastInsertTime(){
        long time = 0;

        Cursor cursor = query(PublicAccountInfoColumns.COLUMNS, null, null, null, null, "insert_dt desc ");
        if(cursor != null){
            if(cursor.getCount() > 0 && cursor.moveToFirst()){
                OfficialAccount account = fromCursor(cursor);
                time = account.getInsertDt();
            }
            cursor.close();
        }
        return time;
    }
}
