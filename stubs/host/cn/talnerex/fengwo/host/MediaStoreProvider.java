/*
 * Stand-in for the device's media provider (authority "media", which Robolectric lacks): the
 * MediaStore image tables content://media/{external,internal}/images/media and .../thumbnails in
 * an in-memory SQLite database, queried with the caller's projection, selection and order. An
 * insert without _data gets a file under the public Pictures folder, which openFile writes (as
 * MediaStore.Images.Media.insertImage does). install() registers it; addImage writes a JPEG on the
 * external storage and adds its row, as the camera app of a device would.
 */
package cn.talnerex.fengwo.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MediaStoreProvider extends ContentProvider {

	private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
			+ " title TEXT, description TEXT, mime_type TEXT, datetaken INTEGER, date_added INTEGER,"
			+ " date_modified INTEGER, orientation INTEGER DEFAULT 0, bucket_id TEXT, bucket_display_name TEXT,"
			+ " width INTEGER, height INTEGER, is_pending INTEGER DEFAULT 0";

	private SQLiteDatabase db;

	/** Registers a new, empty provider under "media". */
	public static MediaStoreProvider install() {
		return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/**
	 * Writes a width x height JPEG of one colour to DCIM/bucket/name on the external storage and
	 * adds it to the external images table, taken at dateTaken; returns its content Uri.
	 */
	public static Uri addImage(String bucket, String name, int width, int height, int color, long dateTaken)
			throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket);
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(color);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, width / 4, height / 4, paint);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		ContentValues values = new ContentValues();
		values.put("_data", file.getPath());
		values.put("_display_name", name);
		values.put("title", name);
		values.put("mime_type", "image/jpeg");
		values.put("datetaken", dateTaken);
		values.put("bucket_id", String.valueOf(dir.getPath().toLowerCase().hashCode()));
		values.put("bucket_display_name", bucket);
		values.put("width", width);
		values.put("height", height);
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Uri.parse("content://media/external/images/media"), values);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String volume : new String[] { "external", "internal" }) {
			db.execSQL("CREATE TABLE " + volume + "_media (" + COLUMNS + ")");
			db.execSQL("CREATE TABLE " + volume + "_thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
					+ " image_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
		}
		return true;
	}

	/** The table of content://media/<volume>/images/<media|thumbnails>[/id]. */
	private static String table(Uri uri) {
		// Only image Uris are known here, and audio, video or file Uris throw, where the device's
		// media provider serves them; any volume but internal is taken as external.
		if (uri.getPathSegments().size() < 3 || !"images".equals(uri.getPathSegments().get(1))) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		String volume = "internal".equals(uri.getPathSegments().get(0)) ? "internal" : "external";
		return volume + "_" + uri.getPathSegments().get(2);
	}

	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 4) {
			return selection;
		}
		String byId = "_id=" + ContentUris.parseId(uri);
		return selection == null ? byId : "(" + selection + ") AND " + byId;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query(table(uri), projection, where(uri, selection), args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		// Rows are never pending here: is_pending is dropped, so the column keeps its default 0.
		row.remove("is_pending");
		if (!row.containsKey("_data") && table(uri).endsWith("_media")) {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			String name = row.getAsString("_display_name");
			row.put("_data", new File(dir, (name == null ? "image" : name) + "_" + System.nanoTime() + ".jpg").getPath());
		}
		// Observers are not notified and date_added is not filled in here, unlike the device's
		// media provider, which does both on insert.
		long id = db.insert(table(uri), null, row);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		ContentValues row = new ContentValues(values);
		row.remove("is_pending");
		return row.size() == 0 ? 0 : db.update(table(uri), row, where(uri, selection), args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), where(uri, selection), args);
	}

	@Override
	public String getType(Uri uri) {
		// Every Uri is typed image/jpeg here, where the device's media provider types a collection
		// as a directory.
		return "image/jpeg";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor c = query(uri, new String[] { "_data" }, null, null, null);
		try {
			if (!c.moveToFirst() || c.getString(0) == null) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
		} finally {
			c.close();
		}
	}
}
