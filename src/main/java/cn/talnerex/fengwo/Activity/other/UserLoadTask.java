/*
 * Reads the config for userId on the thread that runs this task and applies it to the screen with
 * setUserConfig. It then calls loadConfigFor with the same user and screen. The screen is taken
 * through get(), and a null or not-added screen ends the task before any read.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.callback.WeakActivityTask;

class UserLoadTask extends WeakActivityTask<UserDetailAct> {

  final UserDetailAct userDetailAct;
  final int userId;

  /**
   * Constructor of task to load the user's config.
   */
  UserLoadTask(UserDetailAct userDetailAct, UserDetailAct act, int userId) {
    super(act);
    this.userDetailAct = userDetailAct;
    this.userId = userId;
  }

  @Override
  public void run() {
    UserDetailAct act = get();
    if (act == null || !act.isAdded()) {
      return;
    }
    UserConfig config = UserConfigManager.getInstance().
        getUserConfig(userId);
    act.setUserConfig(config);
    UserDetailAct.loadConfigFor(userId, act);
  }
}
