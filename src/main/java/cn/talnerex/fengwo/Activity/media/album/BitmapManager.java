/*
 * A lazily created singleton that asks the media store for a stored thumbnail by row id. A flag
 * picks the video or the image thumbnail table.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * Decodes the media store's thumbnails of images and videos.
 */
public class BitmapManager {

	private static BitmapManager instance;

	private BitmapManager() {
	}

	/**
	 * Synchronized so that two threads asking for the first time still share one instance.
	 */
	public static synchronized BitmapManager getInstance() {
		if (instance == null) {
			instance = new BitmapManager();
		}
		return instance;
	}

	/**
	 * kind is MediaStore's MINI_KIND (1) or MICRO_KIND (3). Returns null when the store has no
	 * thumbnail and cannot make one.
	 */
	public Bitmap getThumbnail(ContentResolver resolver, long id, int kind,
			BitmapFactory.Options options, boolean isVideo) {
		if (isVideo) {
			return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, kind, options);
		}
		return MediaStore.Images.Thumbnails.getThumbnail(resolver, id, kind, options);
	}
}
