/*
 * Reports how much of a cache's size limit one key-value entry uses.
 */
package cn.talnerex.fengwo.service.cache;

public interface Weigher<K, V> {
	int weigh(K key, V value);
}
