/*
 * Adds friend-list queries on top of the basic friend row mapping. Regular friends are rows with
 * group 0 and a positive type, strangers are rows with group -2, and the online filter also
 * requires online_status 1. The list queries return open cursors, and each passes sort_key as its
 * ordering column. countFriends and isStranger close their cursors before returning.
 */
package cn.talnerex.fengwo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import cn.talnerex.fengwo.utils.CursorUtils;

public class FriendTable extends FriendTable3 {

	protected FriendTable(SQLiteDatabase database) {
		super(database);
	}
	
	public int countFriends() {
		Cursor cursor = query(new String[] { FriendColumns.COLUMN_USER_ID },
				FriendColumns.COLUMN_FRIEND_GROUP_ID + " = ? AND "
						+ FriendColumns.COLUMN_FRIEND_TYPE + " > ?",
				new String[] { String.valueOf(0),
						String.valueOf(0) }, null, null, null);
		// Stays -1 when query returns null, so callers can tell a failed query from zero friends.
		int cnt = -1;
		if (cursor != null) {
			cnt = cursor.getCount();
		}
		CursorUtils.close(cursor);
		return cnt;
	}

	public Cursor getFriends() {
		return query(FriendColumns.COLUMNS,
				FriendColumns.COLUMN_FRIEND_GROUP_ID + " = ? AND "
						+ FriendColumns.COLUMN_FRIEND_TYPE + " > ?",
				new String[] { String.valueOf(0),
						String.valueOf(0) }, null, null, FriendColumns.COLUMN_SORT_KEY);
	}
	
	public Cursor getOnlineFriends() {
		return query(
				FriendColumns.COLUMNS,
				FriendColumns.COLUMN_FRIEND_GROUP_ID + " = ? AND "
						+ FriendColumns.COLUMN_ONLINE_STATUS
						+ " = ? AND "+FriendColumns.COLUMN_FRIEND_TYPE+" > ?",
				new String[] { String.valueOf(0),
						String.valueOf(1),
						String.valueOf(0) }, null, null,
				FriendColumns.COLUMN_SORT_KEY);
	}

	/**
	 * Unlike the friend queries, this does not filter on friend_type, so strangers with any type
	 * are returned.
	 */
	public Cursor getStrangers() {
		return query(FriendColumns.COLUMNS,
				FriendColumns.COLUMN_FRIEND_GROUP_ID + " = ?",
				new String[] { String.valueOf(-2) }, null, null,
				FriendColumns.COLUMN_SORT_KEY);
	}
	
	/**
	 * True when at least one row has group -2 and this user id. It does not check friend_type.
	 */
	public boolean isStranger(int uId) {
		Cursor cursor = query(FriendColumns.COLUMNS,
				FriendColumns.COLUMN_FRIEND_GROUP_ID + " = ? AND "+FriendColumns.COLUMN_USER_ID+" = ?",
				new String[] { String.valueOf(-2), String.valueOf(uId) }, null, null,
				FriendColumns.COLUMN_SORT_KEY);
		boolean isStranger = false;
		try {
			isStranger = (cursor.getCount() > 0);
		} finally {
			CursorUtils.close(cursor);
		}
		return isStranger;
	}
	
	/**
	 * Builds a LIKE pattern with a wildcard around every character, so the characters must appear
	 * in order but may have gaps. For example, "ab" becomes "AB" and then "%A%B%". An empty key
	 * gives "%%", which matches every friend. A null key throws when toUpperCase is called.
	 */
	public Cursor searchBySortKey(String sortKey) {
		sortKey = sortKey.toUpperCase(Locale.getDefault());
		StringBuffer sb = new StringBuffer();
		sb.append('%');
		int length = sortKey.length();
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				char c = sortKey.charAt(i);
				// apostrophes are dropped so the pattern can be embedded in the quoted LIKE literal
				if (c != '\'') {
					sb.append(c);
					sb.append('%');
				}
			}
		} else {
			sb.append('%');
		}
		return query(
				FriendColumns.COLUMNS,
				FriendColumns.COLUMN_FRIEND_GROUP_ID + " = ? AND "
						+ FriendColumns.COLUMN_FRIEND_TYPE + " > ? AND "
						+ FriendColumns.COLUMN_SORT_KEY + " LIKE '"
						+ sb.toString() + "'", new String[] {
						String.valueOf(0),
						String.valueOf(0) }, null, null,
				FriendColumns.COLUMN_SORT_KEY);
	}

}
