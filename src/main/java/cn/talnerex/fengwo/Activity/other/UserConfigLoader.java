/*
 * Reads the config for the screen's userId on the thread that runs this task, then hands it to
 * UserConfigUiUpdater on the activity's UI thread. The screen comes from the WeakActivityTask base
 * through get().
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.callback.WeakActivityTask;

class UserConfigLoader extends WeakActivityTask<UserDetailAct> {
  final UserDetailAct userDetailAct;

  UserConfigLoader(UserDetailAct userDetailAct, UserDetailAct act) {
    super(act);
    this.userDetailAct = userDetailAct;
  }

  @Override
  public void run() {
    UserDetailAct act = get();
    // This check comes before getActivity is called, so a screen that is gone or not added is
    // never used.
    if (act == null || !act.isAdded()) {
      return;
    }
    UserConfig config = UserConfigManager.getInstance().getUserConfig(act.userId);
    act.getActivity().runOnUiThread(new UserConfigUiUpdater(this, act, config));
  }
}
