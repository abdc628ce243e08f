/*
 * Caches values in two tiers. A strong, access-ordered map keeps the most recently used values up
 * to capacity, while a weak map holds every value put until it is collected. Lookups try the
 * strong tier first and then the weak one, and each put or get first drains references already
 * cleared.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class WeakLruCache<K, V> {
    private final HashMap<K, WeakEntry<K, V>> weakMap = new HashMap<K, WeakEntry<K, V>>();
    private final HashMap<K, V> lruMap;
    private ReferenceQueue<V> queue = new ReferenceQueue<V>();

    public WeakLruCache(final int capacity) {
        lruMap = new LruMap(this, 16, 0.75f, true, capacity);
    }

    private void purgeCleared() {
        @SuppressWarnings("unchecked") WeakEntry<K, V> entry = (WeakEntry<K, V>) queue.poll();
        while (entry != null) {
            weakMap.remove(entry.key);
            entry = (WeakEntry<K, V>) queue.poll();
        }
    }

    public synchronized V put(K key, V value) {
        purgeCleared();
        lruMap.put(key, value);
        WeakEntry<K, V> oldEntry = weakMap.put(key, new WeakEntry<K, V>(key, value, queue));
        // Returns the previous value only while it is still reachable.
        return oldEntry == null ? null : oldEntry.get();

    }

    public synchronized V get(K key) {
        purgeCleared();
        V value = lruMap.get(key);
        if (value == null) {
            WeakEntry<K, V> entry = weakMap.get(key);
            value = entry == null ? null : entry.get();
        }
        return value;
    }

    public synchronized void clear() {
        lruMap.clear();
        weakMap.clear();
        // A fresh queue means references from entries discarded here are never polled, so they
        // cannot remove keys put later.
        queue = new ReferenceQueue<V>();
    }
}
