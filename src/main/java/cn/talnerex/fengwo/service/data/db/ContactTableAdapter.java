package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.PNContact;
import cn.talnerex.fengwo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactTableAdapter extends PhoneContactTable {
    protected ContactTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    // Deletes the contacts of one type; true if any row was removed.
    public boolean deleteGroup(int type){
        return delete(PhoneContactColumns.TYPE + " = ?", new String[]{String.valueOf(type)}) > 0;
    }

    // Sets every contact to the given type and returns the rows changed.
    public int updateState(int type){
        ContentValues values = new ContentValues();
        values.put(PhoneContactColumns.TYPE, type);
        return update(values, null, null);
    }

    // Concatenates the last digit of every type-0 phone number, ordered by number.
    public String getLastDigitsSummary(){
        // The inner query gives one last character per type-0 row, all sharing ID 1, so GROUP BY
        // ID folds them into a single row. GROUP_CONCAT joins with commas and REPLACE strips them:
        // "135" and "246" give "56". With no type-0 rows no row comes back, and "" is returned.
        String sql = "SELECT REPLACE(GROUP_CONCAT(E.PHONE_NUM),',','')"
                +"FROM ( ";
        sql += "SELECT 1 AS ID,SUBSTR(phone_number,LENGTH(phone_number),1) AS PHONE_NUM ";
        sql += "FROM TPNContact";
        sql += " where type = 0";
        sql += " ORDER BY phone_number) E ";
        sql += "GROUP BY ID ";
        Cursor cursor = null;
        String summary = "";
        acquireLock();
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                summary = cursor.getString(0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            CursorUtils.close(cursor);
            releaseLock();
        }
        return summary;
    }

    /**
     * The inner grouping collapses exact duplicates of name, number and type. The outer grouping
     * keeps only name-number pairs stored under a single type. Two ("A","1",0) rows survive as
     * one; ("A","1",0) plus ("A","1",1) drop out. Returns null, not an empty list, on error.
     */
    public List<PNContact> queryUniqueContacts(){
        List<PNContact> contacts = new ArrayList<PNContact>();
        String sql = "select * from (" +
                     " SELECT * FROM TPNContact group by name,phone_number,type" +
                " ) e group by e.name,e.phone_number having count(1) = 1 "+
                " ORDER BY phone_number";
        Cursor cursor = null;
        acquireLock();
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()){
                contacts.add(fromCursor(cursor));
            }
        }catch (Exception ex){
            ex.printStackTrace();
            contacts = null;
        }finally {
            if (cursor != null){
                cursor.close();
            }
            releaseLock();
        }
        return contacts;
    }

    /**
     * Returns the name of the first contact whose number ends with suffix, or null. A % or _
     * inside suffix acts as a LIKE wildcard.
     */
    public String findByPhoneNumberSuffix(String suffix){
        Cursor cursor = query(PhoneContactColumns.columns, PhoneContactColumns.PHONENUMBER + " LIKE ?", new String[]{"%" + suffix}, null, null, null);
        String name = null;
        try {
            if (cursor.moveToNext()){
                name = fromCursor(cursor).getName();
            }
        }finally {
            CursorUtils.close(cursor);
        }
        return name;
    }

    /**
     * Overwrites each contact's type before inserting it, so the passed objects are changed. With
     * override, the whole table is cleared first, every type included. Everything runs in one
     * transaction, and a throw returns false and keeps nothing.
     */
    public boolean saveAll(List<PNContact> pnContacts,boolean override, int type){
        try {
            database.beginTransaction();
            if (override){
                deleteAll();
            }
            for (PNContact contact : pnContacts){
                contact.setType(type);
                insert(contact);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            database.endTransaction();
        }
    }

}
