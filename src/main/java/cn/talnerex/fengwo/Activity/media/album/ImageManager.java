/*
 * Turns an ImageListParam into an ImageFolder. The inclusion bits and the location decide which
 * media-store tables get a PhotoBucket, and the number of buckets decides between an empty folder,
 * the single bucket and a MergedSource sorted the same way. The last folder built is kept in a
 * static field, so getFolder can hand it on without a new query. ImageListParam goes through a
 * Parcel as location's ordinal, inclusion, sort and bucket id, in a fixed order that its Parcel
 * constructor reads back. getThumbnailUri looks up a stored thumbnail row for an image id.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import cn.talnerex.fengwo.Activity.media.album.sources.ImageFolder;
import cn.talnerex.fengwo.Activity.media.album.sources.MergedSource;
import cn.talnerex.fengwo.Activity.media.album.sources.PhotoBucket;

import java.util.ArrayList;

/**
 * Builds image folders over the media store: one PhotoBucket per storage location, merged by date
 * when there are several, or an empty folder when nothing is asked for.
 */
public class ImageManager {

	/** inclusion bit for still images */
	public static final int INCLUDE_IMAGES = 1;

	/** sort orders by date taken; MergedSource reads 1 as ascending and anything else as descending */
	public static final int SORT_ASCENDING = 1;
	public static final int SORT_DESCENDING = 2;

	/**
	 * Replaced by every queryImages call; the folder itself stays owned, and is closed, by the
	 * caller that queried it.
	 */
	private static ImageFolder lastFolder;

	/**
	 * The ordinal is what goes into a Parcel, so reordering these constants changes how stored
	 * params read back.
	 */
	public enum DataLocation {
		NONE, INTERNAL, EXTERNAL, ALL
	}

	/**
	 * What to query: the storage location, the inclusion bits, the sort order and an optional bucket
	 * id (null means every bucket).
	 */
	public static class ImageListParam implements Parcelable {

		@SuppressWarnings("rawtypes")
		public static final Parcelable.Creator CREATOR = new ImageListParamCreator();

		DataLocation location;
		int inclusion;
		int sort;
		String bucketId;

		ImageListParam() {
		}

		public ImageListParam(Parcel in) {
			// Reads in the same order writeToParcel writes; values()[ordinal] maps the int back to
			// its constant.
			location = DataLocation.values()[in.readInt()];
			inclusion = in.readInt();
			sort = in.readInt();
			bucketId = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// The field order must match the Parcel constructor; a null location makes ordinal()
			// throw NullPointerException.
			out.writeInt(location.ordinal());
			out.writeInt(inclusion);
			out.writeInt(sort);
			out.writeString(bucketId);
		}
	}

	public static ImageListParam createParam(DataLocation location, int inclusion, int sort,
			String bucketId) {
		ImageListParam param = new ImageListParam();
		param.location = location;
		param.inclusion = inclusion;
		param.sort = sort;
		param.bucketId = bucketId;
		return param;
	}

	/**
	 * The folder returned is also kept as the one getFolder hands to the viewer. The caller closes
	 * it when done.
	 */
	public static ImageFolder queryImages(ContentResolver resolver, ImageListParam param) {
		ArrayList<ImageFolder> lists = new ArrayList<ImageFolder>();
		// Only the image bit is recognized; a param without it yields an empty folder whatever its
		// location.
		if ((param.inclusion & INCLUDE_IMAGES) != 0) {
			// ALL passes both tests and gives two buckets, internal first; NONE passes neither.
			if (param.location == DataLocation.INTERNAL || param.location == DataLocation.ALL) {
				lists.add(new PhotoBucket(resolver, MediaStore.Images.Media.INTERNAL_CONTENT_URI,
						param.sort, param.bucketId));
			}
			if (param.location == DataLocation.EXTERNAL || param.location == DataLocation.ALL) {
				lists.add(new PhotoBucket(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						param.sort, param.bucketId));
			}
		}
		ImageFolder folder;
		if (lists.isEmpty()) {
			folder = new EmptyPhotoList();
		} else if (lists.size() == 1) {
			folder = lists.get(0);
		} else {
			// Several buckets are merged with the param's sort, so the date order holds across
			// tables in either direction.
			folder = new MergedSource(lists.toArray(new ImageFolder[lists.size()]), param.sort);
		}
		lastFolder = folder;
		return folder;
	}

	/**
	 * The last folder queried, or an empty one before any query.
	 */
	public static ImageFolder getFolder() {
		// Before any query a fresh empty folder is made on each call, so callers never get null.
		return lastFolder != null ? lastFolder : new EmptyPhotoList();
	}

	/**
	 * Uri of the store's thumbnail of the image with this id, or null when none has been made.
	 * size is the thumbnail kind (MINI_KIND or MICRO_KIND).
	 */
	public static Uri getThumbnailUri(ContentResolver resolver, long id, int size) {
		// Only the row id is projected, since the uri is built from it alone.
		Cursor c = MediaStore.Images.Thumbnails.queryMiniThumbnail(resolver, id, size,
				new String[] { BaseColumns._ID });
		if (c == null) {
			return null;
		}
		// The finally block closes the cursor on every return path, the found one included.
		try {
			if (c.moveToFirst()) {
				// The row id is appended to the external thumbnails uri to form the thumbnail's
				// content uri.
				return ContentUris.withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
						c.getLong(0));
			}
			return null;
		} finally {
			c.close();
		}
	}
}
