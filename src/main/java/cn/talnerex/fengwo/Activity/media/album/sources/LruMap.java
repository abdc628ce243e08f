/*
 * Bounds a LinkedHashMap to a fixed capacity. After each insert, removeEldestEntry drops the
 * eldest entry once size exceeds capacity, and with accessOrder true that entry is the least
 * recently accessed one.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap {
    final WeakLruCache cache;
    final int capacity;

    LruMap(final WeakLruCache cache,
           int initialCapacity,
           float loadFactor,
           boolean accessOrder,
           int capacity) {
        super(initialCapacity, loadFactor, accessOrder);
        this.cache = cache;
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // With capacity 2, a third distinct key makes size 3, so the eldest entry is evicted.
        return size() > capacity;
    }
}
