/*
 * Wraps one media-store image query as an ImageFolder. The constructor runs the query once,
 * ordered by date and then id, and every access moves the single cursor to a row and reads it by
 * the column indexes of PROJECTION. Items are looked up in the cache by row id before being built,
 * so repeated reads of a row give the same RotatablePhoto while it stays cached. Uri lookups scan
 * the cursor linearly for the id. All public methods synchronize on the bucket because they share
 * the cursor's position; after close, counts are 0 and lookups return null.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The images of one media-store table (optionally of one bucket) sorted by date taken. Items are
 * made on demand from the cursor and kept in a weak LRU cache, so the same row gives the same
 * object while it is in use.
 */
public class PhotoBucket implements ImageFolder {

	/**
	 * Columns are read by index, so this order matters: 0 id, 1 path, 2 date taken, 3 mime type, 4
	 * orientation, 5 display name, 6 bucket id, 7 bucket name.
	 */
	private static final String[] PROJECTION = {
			BaseColumns._ID,
			MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.ImageColumns.DATE_TAKEN,
			MediaStore.Images.ImageColumns.MIME_TYPE,
			MediaStore.Images.ImageColumns.ORIENTATION,
			MediaStore.Images.ImageColumns.DISPLAY_NAME,
			MediaStore.Images.ImageColumns.BUCKET_ID,
			MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };

	private final ContentResolver resolver;
	private final Uri baseUri;
	private Cursor cursor;
	/**
	 * Keyed by row id, with a capacity argument of 512.
	 */
	private final WeakLruCache<Long, MediaImage> cache = new WeakLruCache<Long, MediaImage>(512);

	/**
	 * sort 1 is oldest first, anything else newest first. A null bucketId takes every bucket.
	 */
	public PhotoBucket(ContentResolver resolver, Uri baseUri, int sort, String bucketId) {
		this.resolver = resolver;
		this.baseUri = baseUri;
		String direction = sort == 1 ? " ASC" : " DESC";
		// The id acts as a tie-break so that images with the same date keep a fixed order, for
		// example "datetaken DESC, _id DESC".
		String order = MediaStore.Images.ImageColumns.DATE_TAKEN + direction + ", "
				+ BaseColumns._ID + direction;
		if (bucketId == null) {
			cursor = resolver.query(baseUri, PROJECTION, null, null, order);
		} else {
			// The bucket id is bound as a selection argument rather than pasted into the SQL text.
			cursor = resolver.query(baseUri, PROJECTION,
					MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[] { bucketId },
					order);
		}
	}

	@Override
	public synchronized int getCount() {
		// A failed query leaves the cursor null, which reads as an empty folder.
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public synchronized MediaImage getPhotoAt(int index) {
		// moveToPosition is false for an index outside 0 to count-1, so such positions give null.
		if (cursor == null || !cursor.moveToPosition(index)) {
			return null;
		}
		long id = cursor.getLong(0);
		MediaImage image = cache.get(id);
		if (image == null) {
			// The stored orientation is passed to the item made for this row.
			int orientation = cursor.getInt(4);
			image = new RotatablePhoto(this, resolver, id, orientation,
					ContentUris.withAppendedId(baseUri, id), cursor.getString(5),
					cursor.getString(1), cursor.getLong(2), cursor.getString(3), orientation);
			cache.put(id, image);
		}
		return image;
	}

	@Override
	public synchronized int indexOf(MediaImage image) {
		return positionOf(ContentUris.parseId(image.getUri()));
	}

	@Override
	public synchronized MediaImage getPhotoByUri(Uri uri) {
		long id;
		try {
			id = ContentUris.parseId(uri);
		} catch (NumberFormatException e) {
			return null;
		}
		// Only uris of this table belong here.
		if (!ContentUris.withAppendedId(baseUri, id).equals(uri)) {
			return null;
		}
		// This is a linear scan: it moves the cursor once per row until the id matches.
		int position = positionOf(id);
		return position == -1 ? null : getPhotoAt(position);
	}

	private int positionOf(long id) {
		if (cursor == null) {
			return -1;
		}
		// Moving the cursor changes its position for every reader, which is why only the
		// synchronized methods call this.
		for (int i = 0, n = cursor.getCount(); i < n; i++) {
			if (cursor.moveToPosition(i) && cursor.getLong(0) == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Bucket ids mapped to their names, in the order the buckets first appear.
	 */
	@Override
	public synchronized HashMap<String, String> getBuckets() {
		HashMap<String, String> buckets = new LinkedHashMap<String, String>();
		if (cursor != null) {
			for (int i = 0, n = cursor.getCount(); i < n; i++) {
				// The first row seen from each bucket sets that bucket's name; later rows of the
				// same bucket are skipped.
				if (cursor.moveToPosition(i) && !buckets.containsKey(cursor.getString(6))) {
					buckets.put(cursor.getString(6), cursor.getString(7));
				}
			}
		}
		return buckets;
	}

	@Override
	public synchronized void close() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		// Clearing the cache drops the items made from the closed cursor.
		cache.clear();
	}
}
