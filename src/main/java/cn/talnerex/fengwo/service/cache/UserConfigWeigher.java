/*
 * Counts every user config as 1024, so a limit of 512 * 1024 allows 512 entries.
 */
package cn.talnerex.fengwo.service.cache;

import cn.talnerex.fengwo.model.UserConfig;

class UserConfigWeigher implements Weigher<Integer, UserConfig> {
    final CacheManager manager;

    UserConfigWeigher(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public int weigh(Integer integer, UserConfig userConfig) {
        return 1024;
    }
}
