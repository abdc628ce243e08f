/*
 * A MediaImage built from a bare uri. The name is the uri's last path segment, and the type comes
 * from the resolver. The path comes from the uri itself for file uris, or from a one-column query
 * for content uris. The bitmap comes from decoding the opened stream, and the date taken is always
 * 0.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image known only by its uri (a file or a content uri), with no store metadata.
 */
class UriImage implements MediaImage {
	private final ImageFolder container;
	private final ContentResolver resolver;
	private final Uri uri;

	UriImage(ImageFolder container, ContentResolver resolver, Uri uri) {
		this.container = container;
		this.resolver = resolver;
		this.uri = uri;
	}

	@Override
	public Uri getUri() {
		return uri;
	}

	@Override
	public ImageFolder getBucket() {
		return container;
	}

	@Override
	public String getDisplayName() {
		return uri.getLastPathSegment();
	}

	/**
	 * The file path of a file uri, or the _data column of a content uri; null when unknown.
	 */
	@Override
	public String getPath() {
		// A file uri already holds the path, so no query is needed.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor c = resolver.query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (c == null) {
			return null;
		}
		try {
			// An empty result gives null, and the finally block closes the cursor on every path.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Override
	public long getDateTaken() {
		return 0;
	}

	@Override
	public String getMimeType() {
		return resolver.getType(uri);
	}

	/**
	 * The rotation flag has no effect: a bare uri carries no orientation.
	 */
	@Override
	public Bitmap loadBitmap(boolean rotation) {
		InputStream in = null;
		try {
			in = resolver.openInputStream(uri);
			// The whole image is decoded at full size, with no sampling options.
			return BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			// The stream is closed even when decoding fails; an error from close is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
