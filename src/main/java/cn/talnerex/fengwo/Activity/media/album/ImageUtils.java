/*
 * Static helpers that rotate a bitmap only when the angle is not a whole turn, test a path for an
 * existing file, and send a thumbnail uri or a file URL of an album image to the shared
 * ImageLoader.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.media.album.sources.ImageCache;
import cn.talnerex.fengwo.utils.BitmapUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * Bitmap, file and display helpers of the album screens. Images are shown through the image
 * loader that AlbumActivity sets up.
 */
public class ImageUtils {

	/**
	 * Returns the bitmap turned by degrees; the source is recycled when a new bitmap is made.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// Example: 360 or -720 leave remainder 0 and return the same bitmap, so nothing is
		// recycled; 90 or 450 go to BitmapUtils.
		if (degrees % 360 == 0) {
			return bitmap;
		}
		return BitmapUtils.rotateBitmap(degrees, bitmap);
	}

	public static boolean fileExists(String path) {
		// A null path counts as missing instead of throwing.
		return path != null && new File(path).exists();
	}

	/**
	 * Shows the store's thumbnail of the image, or the image file itself when the store has none.
	 * size is the thumbnail kind; any other value means MINI_KIND.
	 */
	public static void showThumbnail(Context context, ImageCache image, ImageView view, int size) {
		if (image == null) {
			// Passing null lets the loader apply its empty-URL handling to the view instead of
			// leaving the previous image.
			ImageLoader.getInstance().displayImage(null, view);
			return;
		}
		int kind = size == MediaStore.Images.Thumbnails.MICRO_KIND
				? MediaStore.Images.Thumbnails.MICRO_KIND : MediaStore.Images.Thumbnails.MINI_KIND;
		Uri thumb = image.getThumbnailUri(context.getContentResolver(), kind);
		// A store thumbnail uri is preferred; without one, the file path is wrapped in the
		// loader's file scheme.
		String url = thumb != null ? thumb.toString() : ImageDownloader.Scheme.FILE.wrap(image.getPath());
		ImageLoader.getInstance().displayImage(url, view);
	}

	/**
	 * Shows the image file, decoded by the loader to the view's size.
	 */
	public static void displayImage2(Context context, ImageCache image, ImageView view) {
		String url = image == null ? null : ImageDownloader.Scheme.FILE.wrap(image.getPath());
		ImageLoader.getInstance().displayImage(url, view);
	}
}
