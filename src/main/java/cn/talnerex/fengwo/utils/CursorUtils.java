/*
 * Closes a cursor only when it is non-null and still open, so null or repeated calls do nothing;
 * closeQuietly also swallows any RuntimeException thrown by the close.
 */
package cn.talnerex.fengwo.utils;

import android.database.Cursor;

/**
 * Null-safe closing of cursors; the three names are the same operation.
 */
public final class CursorUtils {

	private CursorUtils() {
	}

	public static void close(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public static void closeCursor(Cursor cursor) {
		close(cursor);
	}

	public static void closeQuietly(Cursor cursor) {
		try {
			close(cursor);
		} catch (RuntimeException e) {
		}
	}
}
