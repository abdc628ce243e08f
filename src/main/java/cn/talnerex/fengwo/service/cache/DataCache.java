/*
 * Wraps an LRU cache whose entry sizes come from the supplied weigher, and exposes get, put,
 * remove, snapshot and evict-all on it.
 */
package cn.talnerex.fengwo.service.cache;

import java.util.Map;

/**
 * 内存缓存类
 */
public class DataCache<K, V> {
	private final String	TAG		= "PPCache";
	private android.support.v4.util.LruCache<K, V>	cache	= null;

	Weigher<K, V>	weigher	= null;

	public DataCache(int maxSizeInBytes, Weigher<K, V> weigher) {
		this.weigher = weigher;
		this.cache = new SizedLruCache(this, maxSizeInBytes);
	}

	public V get(K key) {
		return cache.get(key);
	}

	public V put(K key, V value) {
		return cache.put(key, value);
	}

	public V find(K key) {
		// Unlike get, a null key returns null here instead of reaching the LRU cache, which
		// rejects null keys.
		return (key == null ? null : cache.get(key));
	}

	public V remove(K key) {
		return cache.remove(key);
	}

	public Map<K, V> snapshot() {
		return cache.snapshot();
	}

	public void evictAll() {
		cache.evictAll();
	}

}
