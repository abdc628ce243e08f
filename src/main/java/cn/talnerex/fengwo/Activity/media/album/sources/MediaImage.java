/*
 * One image that exposes its uri, owning folder, name, path, date, mime type and a decoded bitmap.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.graphics.Bitmap;
import android.net.Uri;

public interface MediaImage {
	
	Uri getUri();
	
	ImageFolder getBucket();
	
	String getDisplayName();
	
	String getPath();
	
	long getDateTaken();	
	
	String getMimeType();
	
	Bitmap loadBitmap(boolean rotation);

}
