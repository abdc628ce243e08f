/*
 * UI-thread step of UserConfigLoader. It calls setUserConfig on the captured screen unless the
 * screen is null or no longer added, which can change between runOnUiThread and this run.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserConfig;

class UserConfigUiUpdater implements Runnable {
  final UserConfigLoader owner;
  final UserDetailAct act;
  final UserConfig config;
  
  UserConfigUiUpdater(UserConfigLoader owner, UserDetailAct act, UserConfig config) {
    this.owner = owner;
    this.act = act;
    this.config = config;
  }

  @Override
  public void run() {
    if (act == null || !act.isAdded()) {
      return;
    }
    act.setUserConfig(config);
  }
}
