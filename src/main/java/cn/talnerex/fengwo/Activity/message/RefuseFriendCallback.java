/*
 * Callback for the TUserConfig query in RefuseFriendRunnable. It sets the refuse-friend-request
 * flag to 1 on the activity's UserConfig and on any cached copy, then saves the config. The stored
 * row decides the kind of write: a missing row is inserted with the activity's user id, and an
 * existing row is updated.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

final class RefuseFriendCallback implements DataTableCallback {

  final RefuseFriendRunnable parent;

  RefuseFriendCallback(RefuseFriendRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    try {
      // Set before the lookup, so both the insert and the update write the flag.
      parent.parent.activity.userConfig.setIsRefuseFriendRq(1);
      UserConfigTable userConfigTable = (UserConfigTable) adapter;
      UserConfig existed = userConfigTable.getByUserId(parent.parent.activity.userId);

      // When the cache lacks this user, only the stored row is
      // written.
      UserConfig cached = (UserConfig) CacheManager.getInstance().getUserConfigCache().get(Integer.valueOf(parent.parent.activity.userId));
      if (cached != null) {
        cached.setIsRefuseFriendRq(1);
      }

      // For user id 42 with no stored row, 42 is copied into the config before the insert, so the
      // new row is keyed to that user.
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
