/*
 * Weakly holds a cache value together with its key, so a cleared entry taken from the queue tells
 * which key to remove.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class WeakEntry<K, V> extends WeakReference<V> {
    K key;

    public WeakEntry(K key, V value, ReferenceQueue<V> queue) {
        super(value, queue);
        this.key = key;
    }
}
