/*
 * Cleans up after a user's profile is saved. It deletes the stored avatar, evicts both avatar
 * paths from the object cache, and queues title updates for stored conversations when the name
 * changed. Last, it broadcasts the new detail. The table writes run later, in UpdateTitleCallback
 * and UpdateGroupTitleCallback, when their adapters are ready.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.utils.StringUtils;

class SaveUserRunnable implements Runnable {
  final UserDetailAct userDetailAct;
  final int userId;
  final UserDetail oldDetail, newDetail;
  
  SaveUserRunnable(UserDetailAct userDetailAct, int userId, UserDetail oldDetail,
      UserDetail newDetail) {
    this.userDetailAct = userDetailAct;
    this.userId = userId;
    this.oldDetail = oldDetail;
    this.newDetail = newDetail;
  }

  @Override
  public void run() {
    SdCardManager.deleteAvatar(userId);
    // Both the large and the normal avatar path are evicted, so neither cached image outlives the
    // deleted file.
    CacheManager.getInstance().getObjectCache().remove(SdCardManager.getLargeAvatarPath(userId));
    CacheManager.getInstance().getObjectCache().remove(SdCardManager.getAvatarPath(userId));

    // the name changed: update the titles of the stored conversations
    if (oldDetail != null && !StringUtils.isBlank(newDetail.getName())
        && !newDetail.getName().equals(oldDetail.getName())) {
      // All three checks must pass. With no old detail there is nothing to compare, and a blank
      // new name would be written as the title. An unchanged name needs no update. For example,
      // "A" to "B" updates both tables, but "A" to "" does not.
      ServiceClient.getInstance().queryTable(
          "TPNMessage",
          new UpdateTitleCallback(this));
      ServiceClient.getInstance().queryTable("TMessageItem", new UpdateGroupTitleCallback(this));
    }
    // newDetail must be non-null, since its name is read above and it is always broadcast.
    UserDetailManager.sendUserDetailBroadcast(newDetail);
  }
}
