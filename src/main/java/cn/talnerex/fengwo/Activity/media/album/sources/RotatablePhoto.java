/*
 * A MediaImage whose rotation comes from an extra constructor value and whose bitmap is a
 * thumbnail decoded through BitmapManager.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.talnerex.fengwo.Activity.media.album.BitmapManager;
import cn.talnerex.fengwo.Activity.media.album.ImageUtils;

public class RotatablePhoto extends ImageCache implements MediaImage {
	
	private int rotation2;

	/**
	 * rotation goes to the base field, while rotation2 is what getRotation returns and what
	 * loadBitmap rotates by.
	 */
	public RotatablePhoto(PhotoBucket bucket, ContentResolver resolver, long id,
			int rotation, Uri uri, String displayName, String path,
			long dateTaken, String mimeType,int rotation2) {
		super(bucket, resolver, id, rotation,uri, displayName, path, dateTaken, mimeType);
		this.rotation2 = rotation2;
	}
	
    public int getRotation() {
        return rotation2;
    }
    
    /**
     * Decodes as ARGB_8888 without dithering. Rotation is applied only when rotate is true and a
     * bitmap came back, so a null result is returned as it is.
     */
    public Bitmap loadBitmap(boolean rotate) {
    	Bitmap bitmap = null;
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inDither = false;
    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    	bitmap = BitmapManager.getInstance().getThumbnail(resolver, id, 1, options, false);
    	if(bitmap != null && rotate) {
    		bitmap = ImageUtils.rotateBitmap(bitmap, getRotation());
    	}
		return bitmap;
    }

}
