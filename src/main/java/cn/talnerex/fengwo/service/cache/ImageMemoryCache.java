package cn.talnerex.fengwo.service.cache;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.service.image_loader.ImageLoadConfig;

/**
 * 图片内存缓存
 */
public class ImageMemoryCache extends DataCache<CacheKey, Bitmap> {
	
	ImageMemoryCache(int maxSizeInBytes) {
		super(maxSizeInBytes, new BitmapWeigher());
	}

	/**
	 * A null config gives a null subKey, which CacheKey treats as matching a bitmap stored under
	 * any config for the same uri.
	 */
	public Bitmap putBitmap(String imageUri, ImageLoadConfig imageDisplayConfig, Bitmap bitmap) {
		return put(new CacheKey(imageUri, imageDisplayConfig == null ? null : imageDisplayConfig.toString()), bitmap);
	}

	public Bitmap getBitmap(String imageUri, ImageLoadConfig imageDisplayConfig) {
		return find(new CacheKey(imageUri, imageDisplayConfig == null ? null : imageDisplayConfig.toString()));
	}

	/**
	 * Compares each key's uri exactly, so every config variant of the image is removed; a null url
	 * matches none.
	 */
	public void removeByUri(String url) {
		for (CacheKey key : snapshot().keySet()) {
			if (key.getUri().equals(url))
				remove(key);
		}
	}
}
