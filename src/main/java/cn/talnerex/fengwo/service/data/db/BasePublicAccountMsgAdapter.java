/*
 * Maps AccountMessage objects to and from TPublicAccountMsg rows, and adds a batch insert and a
 * per-account delete on top of DatabaseTableAdapter. Writes name each column, but reads go by
 * position, so cursors must follow PublicAccountMsgColumns.COLUMNS order with _id at index 0.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.AccountMessage;

import java.util.List;

public class BasePublicAccountMsgAdapter extends DatabaseTableAdapter {

    protected BasePublicAccountMsgAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TPublicAccountMsg";
    }

    public static ContentValues toContentValues(AccountMessage msg){
        ContentValues values = new ContentValues();
        values.put("account_id", msg.getAccountId());
        values.put("top", msg.getTop());
        values.put("insert_dt", msg.getInsertDt());
        values.put("order_id", msg.getOrderId());
        values.put("read_state", msg.getReadState());
        // The seq_id column stores the message's sort state; fromCursor reads it back at index 6
        // into setSortState.
        values.put("seq_id", msg.getSortState());
        values.put("sms_id", msg.getSmsId());
        values.put("title", msg.getTitle());
        values.put("url", msg.getUrl());
        values.put("file_name", msg.getFileName());

        return values;
    }

    /**
     * Indices 1 to 10 follow PublicAccountMsgColumns after _id; insert_dt is read as a long and
     * sms_id as a string.
     */
    public static AccountMessage fromCursor(Cursor cursor){
        AccountMessage msg = new AccountMessage();
        msg.setAccountId(cursor.getInt(1));
        msg.setTop(cursor.getInt(2));
        msg.setInsertDt(cursor.getLong(3));
        msg.setOrderId(cursor.getInt(4));
        msg.setReadState(cursor.getInt(5));
        msg.setSortState(cursor.getInt(6));
        msg.setSmsId(cursor.getString(7));
        msg.setTitle(cursor.getString(8));
        msg.setUrl(cursor.getString(9));
        msg.setFileName(cursor.getString(10));

        return  msg;
    }

    public boolean insert(AccountMessage msg)
    {
        ContentValues values = toContentValues(msg);

        return insert(null, values);
    }

    public boolean insertAll(List<AccountMessage> msgs, boolean clearTable) {
        try {
            // An exception rolls back the optional clear and all inserts and yields false, while a
            // false return from a single insert does not stop the commit.
            database.beginTransaction();
            if (clearTable) {
                deleteAll();
            }

            for (AccountMessage msg : msgs) {
                insert(msg);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
        return false;
    }

    //删除该账号的所有消息
    public boolean deleteByAccountId(int accountId){
        // True when at least one row was removed; an account with no stored messages gives false,
        // and exceptions from delete propagate.
        int flag = delete("account_id = " + accountId, null);
        return flag > 0;
    }
}
