/*
 * Callback for the TUserConfig query in FriendRequestRunnable. It marks the activity's UserConfig
 * and any cached copy as refusing friend requests, then inserts a row if none is stored for the
 * user or updates the existing one.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

final class RefuseFriendRequestCallback implements DataTableCallback {

  final FriendRequestRunnable parent;

  RefuseFriendRequestCallback(FriendRequestRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    // Any exception, for example from an adapter that is not a UserConfigTable, ends the callback
    // with no write and no report.
    try {
      // Set first, so the flag goes into whichever write follows.
      parent.parent.activity.userConfig.setIsRefuseFriendRq(1);
      UserConfigTable userConfigTable = (UserConfigTable) adapter;
      UserConfig existed = userConfigTable.getByUserId(parent.parent.activity.userId);

      // A missing cache entry is skipped; the insert or update still runs.
      UserConfig cached = (UserConfig) CacheManager.getInstance().getUserConfigCache().get(Integer.valueOf(parent.parent.activity.userId));
      if (null != cached) {
        cached.setIsRefuseFriendRq(1);
      }

      // A new row needs the user id, so it is copied from the activity into the config before
      // insertConfig.
      if (null == existed) {
        parent.parent.activity.userConfig.setUserId(parent.parent.activity.userId);
        userConfigTable.insertConfig(parent.parent.activity.userConfig);
      } else {
        userConfigTable.updateConfig(parent.parent.activity.userConfig);
      }
    } catch (Exception exception) {
    }
  }

  @Override
  public void onComplete() {

  }
}
