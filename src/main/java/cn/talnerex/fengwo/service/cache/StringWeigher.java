/*
 * Counts every string as 1024 whatever its length, so the cache limit caps the entry count.
 */
package cn.talnerex.fengwo.service.cache;

class StringWeigher implements Weigher<Integer, String> {
	final CacheManager	manager;

	StringWeigher(CacheManager manager) {
		this.manager = manager;
	}

	@Override
	public int weigh(Integer key, String value) {
		return 1024;
	}
}
