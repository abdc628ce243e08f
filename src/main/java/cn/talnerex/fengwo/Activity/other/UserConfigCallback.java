/*
 * Service callback that expects the UserDetailAct as its attachment. It drops results when the
 * screen is null or not added; otherwise it posts a UserConfigUiRunnable to the main handler to
 * apply conf.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;

final class UserConfigCallback implements cn.talnerex.fengwo.service.UserConfigCallback {
  @Override
  public void onResult(int uid, UserConfig conf, Object attachment) {
    UserDetailAct act = (UserDetailAct) attachment;
    if (act == null || !act.isAdded()) {
      return;
    }
    HandlerManager.getMainHandler().post(
        new UserConfigUiRunnable(this, attachment, conf));
  }
}
