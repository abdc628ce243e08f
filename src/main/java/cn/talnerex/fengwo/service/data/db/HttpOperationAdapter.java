package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.HttpOperation;

public class HttpOperationAdapter extends DatabaseTableAdapter {
    protected HttpOperationAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "THttpOperation";
    }

    /**
     * The keys are literal column names rather than constants, so they must match the
     * THttpOperation schema exactly.
     */
    public static ContentValues toContentValues(HttpOperation operation) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", operation.getFlag());
        contentValues.put("url", operation.getUrl());
        contentValues.put("filepath", operation.getFilePath());
        contentValues.put("assist", operation.getAssist());
        return contentValues;
    }


    public boolean insert(HttpOperation operation) {
        return insert(null, toContentValues(operation));
    }

    /**
     * Removes every row with this flag. Returns true if at least one row was removed.
     */
    public boolean deleteByFlag(int flag){
        return delete("flag = " + flag,null) > 0;
    }
}
