/*
 * Sets isRefuseFriendRq to 1 for the chat user on the activity's config, on any cached copy and in
 * TUserConfig. It inserts a row when none exists for the user and updates the existing row
 * otherwise.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

// 更新 UserConfig 中 isRefuseFriendRq = 1
class UserConfigUpdateCallback implements DataTableCallback {
    final AddFriendTask task;

    UserConfigUpdateCallback(AddFriendTask t) {
        task = t;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        // Any exception ends the update quietly, and the in-memory flag set below stays 1 even if
        // the table write fails.
        try {
            // userConfig is marked first, so whichever path runs below writes the flag with it.
            task.listener.activity.userConfig.setIsRefuseFriendRq(1);
            UserConfigTable userConfigTable = (UserConfigTable) t;
            UserConfig existing = userConfigTable.getByUserId(task.listener.activity.userId);
            // If the cache has no entry, only the table below is written.
            UserConfig cached = (UserConfig) CacheManager.getInstance().getUserConfigCache().get(Integer.valueOf(task.listener.activity.userId));
            if (cached != null) {
                cached.setIsRefuseFriendRq(1);
            }
            // A new row takes its user id from the activity before the insert; an existing row is
            // updated from the same config object.
            if (existing == null) {
                task.listener.activity.userConfig.setUserId(task.listener.activity.userId);
                userConfigTable.insertConfig(task.listener.activity.userConfig);
            } else {
                userConfigTable.updateConfig(task.listener.activity.userConfig);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete() {}
}
