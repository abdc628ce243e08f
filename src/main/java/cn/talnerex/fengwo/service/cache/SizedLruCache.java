package cn.talnerex.fengwo.service.cache;

/**
 * LRU cache whose entry sizes come from the owner's weigher.
 */
class SizedLruCache extends android.support.v4.util.LruCache {
	final DataCache	owner;

	SizedLruCache(DataCache owner, int maxSizeInBytes) {
		super(maxSizeInBytes);
		this.owner = owner;
	}

	// size of one entry
	@Override
	protected int sizeOf(Object key, Object value) {
		// Weights come back in the same units as the maxSizeInBytes budget given to the owning
		// DataCache.
		return owner.weigher.weigh(key, value);
	}

	// called when an entry leaves the cache
	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
	}
}
