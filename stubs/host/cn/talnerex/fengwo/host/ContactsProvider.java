/*
 * Stand-in for the device's contacts provider (authority "com.android.contacts", which Robolectric
 * lacks): the phone numbers of the address book, as ContactsContract.CommonDataKinds.Phone
 * CONTENT_URI gives them (contact_id, display_name, data1 = number), in an in-memory SQLite
 * database queried with the caller's projection, selection and order. install() registers it;
 * addContact adds a person with a number, as the user of a device would.
 */
package cn.talnerex.fengwo.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

public class ContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	/** Registers a new, empty address book under "com.android.contacts". */
	public static ContactsProvider install() {
		return Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
	}

	/** Adds a person with one phone number. */
	public void addContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("data1", number);
		long id = db.insert("phones", null, values);
		values.clear();
		values.put("contact_id", id);
		db.update("phones", values, "_id = ?", new String[] {String.valueOf(id)});
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " display_name TEXT, data1 TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Every Uri reads the one phones table here, unlike the device's contacts provider, which
		// serves different data for each Uri.
		return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/phone_v2";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts, updates and deletes through a resolver change nothing here, unlike the device's
		// provider; only addContact adds rows.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
