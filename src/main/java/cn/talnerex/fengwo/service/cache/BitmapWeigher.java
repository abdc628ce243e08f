/*
 * Weighs a cached bitmap by its pixel-data bytes (row bytes times height); a null bitmap weighs
 * zero.
 */
package cn.talnerex.fengwo.service.cache;

import android.graphics.Bitmap;

class BitmapWeigher implements Weigher<CacheKey, Bitmap> {
	@Override
	public int weigh(CacheKey key, Bitmap bitmap) {
		if (bitmap == null)
			return 0;
		else
			return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
