/*
 * Stand-in for com.tinkling.support.provider.ContentContractCompat (a support library that no
 * registry serves): turns a Uri that an image picker hands back into a file path. A file Uri gives
 * its path; a documents Uri of external storage gives the file under that storage; a media
 * documents Uri and any other content Uri are looked up in the media store's _data column. Anything
 * else gives null.
 */
package com.tinkling.support.provider;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ContentContractCompat {

	private static final String DATA = MediaStore.MediaColumns.DATA;

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority) && parts.length == 2
					&& "primary".equalsIgnoreCase(parts[0])) {
				return Environment.getExternalStorageDirectory() + "/" + parts[1];
			}
			if ("com.android.providers.media.documents".equals(authority) && parts.length == 2) {
				Uri table;
				if ("image".equals(parts[0])) {
					table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(parts[0])) {
					table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(parts[0])) {
					table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					return null;
				}
				return queryData(context, table, "_id=?", new String[] { parts[1] });
			}
			if ("com.android.providers.downloads.documents".equals(authority)) {
				try {
					Uri download = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.parseLong(DocumentsContract.getDocumentId(uri)));
					return queryData(context, download, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return queryData(context, uri, null, null);
		}
		return null;
	}

	private static String queryData(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { DATA }, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(DATA));
			}
		} catch (RuntimeException e) {
			// a provider without a _data column has no file path
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
