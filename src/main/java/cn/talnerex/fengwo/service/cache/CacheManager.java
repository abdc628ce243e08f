/*
 * Holds one process-wide set of in-memory caches for objects, strings, user details, user configs
 * and bitmaps. Each is a DataCache whose weigher sets how much of the byte limit one entry uses.
 * getInstance creates the single instance lazily under the class lock. The private constructor
 * builds every cache, so the getters return non-null caches from then on. clearAll empties all
 * five.
 */
package cn.talnerex.fengwo.service.cache;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.model.UserDetail;

/**
 * 缓存管理者
 */
public class CacheManager {

	private static CacheManager			instance;
	private DataCache<String, Object>	objectCache;
	private DataCache<Integer, String>	stringCache;
	private DataCache<Integer, UserDetail>	userDetailCache;
	private ImageMemoryCache	bitmapCache;
	private DataCache<Integer, UserConfig> userConfigCache;

	public synchronized static CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	private CacheManager() {
		initObjectCache();
		initUserConfigCache();
		initStringCache();
		initUserDetailCache();
		initBitmapCache();
	}

	private void initObjectCache() {
		// Every object entry weighs zero, so the total stays at 0, never above the limit of 1.
		// Entries leave only through remove or clearAll.
		objectCache = new DataCache<String, Object>(1, new ZeroWeigher(this));
	}

	private void initBitmapCache() {
		// At 2 MiB, about fifty-two 100x100 ARGB_8888 bitmaps fit, at 40000 bytes each.
		bitmapCache = new ImageMemoryCache(2 * 1024 * 1024);
	}
	
	private void initUserDetailCache() {
		// At a fixed 1024 per entry, 512 * 1024 holds 512 user details before the least recently
		// used one is evicted.
		userDetailCache = new DataCache<Integer, UserDetail>(512 * 1024, new UserDetailWeigher(this));
	}
	
	private void initStringCache() {
		stringCache = new DataCache<Integer, String>(512 * 1024, new StringWeigher(this));
	}

	private void initUserConfigCache() {
		userConfigCache = new DataCache<Integer, UserConfig>(512 * 1024, new UserConfigWeigher(this));
	}

	public DataCache<Integer, String> getStringCache() {
		return stringCache;
	}

	public DataCache<Integer, UserDetail> getUserDetailCache() {
		return userDetailCache;
	}
	
	public DataCache<Integer, UserConfig> getUserConfigCache() {
		return userConfigCache;
	}

	public ImageMemoryCache getBitmapCache() {
		return bitmapCache;
	}
	
	public void clearAll() {
	    stringCache.evictAll();
	    userDetailCache.evictAll();
	    userConfigCache.evictAll();
	    bitmapCache.evictAll();
	    objectCache.evictAll();
	}

    public DataCache<String, Object> getObjectCache()
    {
        return objectCache;
    }

}
