/*
 * Weighs every entry zero, so the owning cache never evicts because of size.
 */
package cn.talnerex.fengwo.service.cache;

class ZeroWeigher implements Weigher<String, Object> {
	final CacheManager	manager;

	ZeroWeigher(CacheManager manager) {
		this.manager = manager;
	}

	@Override
	public int weigh(String key, Object value) {
		return 0;
	}
}
