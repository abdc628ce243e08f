package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.PNContact;

public class PhoneContactTable extends DatabaseTableAdapter {
    protected PhoneContactTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TPNContact";
    }

    /**
     * This mapping has no _id column.
     */
    public static ContentValues toContentValues(PNContact contact){
        ContentValues contentValues = new ContentValues();
        contentValues.put(PhoneContactColumns.SYSID, contact.getSysId());
        contentValues.put(PhoneContactColumns.NAME, contact.getName());
        contentValues.put(PhoneContactColumns.PHONENUMBER, contact.getPhoneNumber());
        contentValues.put(PhoneContactColumns.TYPE, contact.getType());
        return contentValues;
    }

    /**
     * Index 0 is sys_id, not _ID, because PhoneContactColumns.columns has no _ID. Any cursor
     * passed here must start with sys_id, name, phone_number and type in that order.
     */
    public static PNContact fromCursor(Cursor cursor){
        PNContact contact = new PNContact();
        contact.setSysId(cursor.getInt(0));
        contact.setName(cursor.getString(1));
        contact.setPhoneNumber(cursor.getString(2));
        contact.setType(cursor.getInt(3));
        return contact;
    }

    public boolean insert(PNContact contact){
        return insert(null, toContentValues(contact));
    }

    // Deletes the contacts of the given type; true if any row was removed.
    public boolean existsByType(int type) {
        return delete(PhoneContactColumns.TYPE + " = " + type,null) > 0 ;
    }
}
