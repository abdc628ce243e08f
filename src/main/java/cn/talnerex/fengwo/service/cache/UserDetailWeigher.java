/*
 * Gives each user detail a fixed weight of 1024, so the cache limit works as an entry count.
 */
package cn.talnerex.fengwo.service.cache;

import cn.talnerex.fengwo.model.UserDetail;

class UserDetailWeigher implements Weigher<Integer, UserDetail> {
	final CacheManager	manager;

	UserDetailWeigher(CacheManager manager) {
		this.manager = manager;
	}

	@Override
	public int weigh(Integer key, UserDetail value) {
		return 1024;
	}
}
