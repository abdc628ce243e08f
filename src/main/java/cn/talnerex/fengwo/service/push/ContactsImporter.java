/*
 * Copies phone entries from the Android contacts provider into the TPNContact table of the given
 * database, one insert per row. It skips entries whose formatted number is empty or equals the
 * logged-in user's own number, and entries with no display name. Failures are reported by clearing
 * the owning ContactImportCallback's state.selected. It runs as the DatabaseCallback passed to
 * runInTransaction.
 */
package cn.talnerex.fengwo.service.push;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.db.DatabaseCallback;
import cn.talnerex.fengwo.utils.DeviceUtils;

class ContactsImporter implements DatabaseCallback {
    /**
     * Back reference used to reach the shared ItemState flag.
     */
    final ContactImportCallback callback;

    ContactsImporter(final ContactImportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDatabase(final SQLiteDatabase db) {
        Cursor cursor = null;
        final Uri url = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver contentResolver = null;
        try {
            contentResolver = PNApplication.getAppContext()
                    .getContentResolver();
            // With no resolver there is nothing to read, so the import is marked failed and
            // nothing is written.
            if (contentResolver == null) {
                callback.state.selected = false;
                return;
            }
            final String[] columns = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            };
            try {
                // Rows are ordered by the data1 column. A query exception is only logged here and
                // shows up as a null cursor below.
                cursor = contentResolver.query(url, columns,
                        null, null, "data1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor == null) {
                callback.state.selected = false;
                return;
            }
            final int displayNameIndex = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            final int numberIndex = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            final int idIndex = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            // Read once before the loop; a row whose formatted number equals this is the user's
            // own entry and is skipped.
            String userNumber = AccountManager.getInstance()
                    .getUserInfo().getPhoneNumber();
            while (cursor.moveToNext()) {
                String number = cursor.getString(numberIndex);
                // Formatting before the comparison means both the check against userNumber and the
                // stored phone_number use the formatted form.
                number = DeviceUtils.formatPhoneNumber(number);
                if (TextUtils.isEmpty(number)
                        || number.equals(userNumber)) {
                    continue;
                }
                String name = cursor.getString(displayNameIndex);
                final int sysId;
                // A null name skips the row, while an empty name falls back to the number, so the
                // number itself is stored as the name.
                if (name == null) {
                    continue;
                }
                if (name.equals("")) {
                    name = number;
                }
                sysId = cursor.getInt(idIndex);
                final StringBuffer sb = new StringBuffer();
                // Builds the same parameterized insert for each row, with type always bound to 0.
                sb.append("insert into ").append("TPNContact").append(" (")
                        .append("sys_id").append(',')
                        .append("name").append(',')
                        .append("phone_number").append(',')
                        .append("type").append(
                        ") values (?,?,?,?);");
                try {
                    // A failed insert is only logged, so one bad row neither ends the loop nor
                    // clears the flag.
                    db.execSQL(sb.toString(), new Object[]{sysId, name, number, 0});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other exception marks the import failed.
            e.printStackTrace();
            callback.state.selected = false;
        } finally {
            // The cursor is closed on every exit path where one was opened, including the early
            // returns.
            if (cursor != null) {
                cursor.close();
            }
            if (contentResolver != null) {
                // cancelSync is called on the phone content URI whenever a resolver was obtained,
                // including after failures.
                contentResolver.cancelSync(url);
            }
        }
    }
}
