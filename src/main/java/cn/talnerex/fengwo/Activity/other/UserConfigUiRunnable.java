/*
 * Main-thread step of UserConfigCallback that applies the config to the screen. The null and
 * isAdded check is repeated because the screen can be removed between the post and this run; the
 * config is then dropped.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserConfig;

class UserConfigUiRunnable implements Runnable {
  final UserConfigCallback callback;
  final Object owner;
  final UserConfig config;
  
  UserConfigUiRunnable(UserConfigCallback callback, Object owner, UserConfig config) {
    this.callback = callback;
    this.owner = owner;
    this.config = config;
  }

  @Override
  public void run() {
    UserDetailAct act = (UserDetailAct) owner;
    if (act == null || !act.isAdded()) {
      return;
    }
    act.setUserConfig(config);
  }
}
