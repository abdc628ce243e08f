/*
 * Maps OfficialAccount objects to and from rows of the TPublicAccountInfo table, and inserts or
 * looks them up through the inherited DatabaseTableAdapter calls. toContentValues names each
 * column for writes, while fromCursor reads by position, so it needs a cursor whose columns follow
 * PublicAccountInfoColumns.COLUMNS order with _id at index 0. insertAll runs its optional clear
 * and all its inserts in one transaction on the shared database.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.OfficialAccount;

import java.util.List;

public class BasePublicAccountInfoAdapter extends DatabaseTableAdapter {

    /**
     * Protected, so instances come only through subclasses; DBManager builds the
     * PublicAccountInfoAdapter subclass for this table.
     */
    protected BasePublicAccountInfoAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TPublicAccountInfo";
    }

    /**
     * The _id column is never set here, so SQLite assigns it on insert; every other column of the
     * table is filled from the matching getter.
     */
    public static ContentValues toContentValues(OfficialAccount account){
        ContentValues values = new ContentValues();
        values.put("account_id", account.getAccountId());
        values.put("avatar_state", account.getAvatarState());
        values.put("last_upd_dt", account.getLastUpdDt());
        values.put("insert_dt", account.getInsertDt());
        values.put("sub_state", account.getSubState());
        values.put("account_type", account.getAccountType());
        values.put("cancel_sub_state", account.getCancelSubState());
        values.put("remind_state", account.getRemindState());
        values.put("account_name", account.getAccountName());
        values.put("account_desc", account.getAccountDesc());
        values.put("sortkey", account.getSortkey());

        return values;
    }

    /**
     * Reads positions 1 to 11 and skips 0, the _id; the cursor must already sit on a row and list
     * its columns in PublicAccountInfoColumns order, or values land in the wrong fields.
     */
    public static OfficialAccount fromCursor(Cursor cursor){
        OfficialAccount account = new OfficialAccount();

        account.setAccountId(cursor.getInt(1));
        account.setAvatarState(cursor.getInt(2));
        account.setLastUpdDt(cursor.getInt(3));
        // insert_dt is read as a long, while the other numeric columns are read as int.
        account.setInsertDt(cursor.getLong(4));
        account.setSubState(cursor.getInt(5));
        account.setAccountType(cursor.getInt(6));
        account.setCancelSubState(cursor.getInt(7));
        account.setRemindState(cursor.getInt(8));
        account.setAccountName(cursor.getString(9));
        account.setAccountDesc(cursor.getString(10));
        account.setSortkey(cursor.getString(11));

        return  account;
    }

    public boolean insert(OfficialAccount account)
    {
        ContentValues values = toContentValues(account);

        // A null nullColumnHack is enough because the values always hold eleven columns; the
        // result is false when SQLite reports -1.
        return insert(null, values);
    }

    public boolean insertAll(List<OfficialAccount> accounts, boolean clearTable) {
        try {
            // The clear and the inserts share one transaction: an exception from any of them skips
            // setTransactionSuccessful, so endTransaction rolls everything back, including the
            // deleted rows, and the method returns false.
            database.beginTransaction();
            if (clearTable) {
                deleteAll();
            }

            // The boolean from each insert is not checked, so the batch commits whenever no
            // exception is thrown; an empty list with clearTable true just empties the table.
            for (OfficialAccount account : accounts) {
                insert(account);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
        return false;
    }

    public OfficialAccount getByAccountId(int accountId){
        OfficialAccount account = null;
        // accountId is an int, so it is written straight into the selection instead of being bound
        // as an argument.
        Cursor cursor = query(PublicAccountInfoColumns.COLUMNS, "account_id = " + accountId, null, null, null, null);
        if(cursor != null){
            // If several rows share the id, only the first is mapped; with no match the result
            // stays null. The cursor is closed in both cases.
            if(cursor.getCount() > 0 && cursor.moveToFirst()){
                account = fromCursor(cursor);
            }
            cursor.close();
        }
        return account;
    }
}
