/*
 * Runnable that queries TUserConfig and lets ShowSendStateCallback write show_send_state for
 * userId. The callback reads show and userId back from this object when the adapter is ready.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.ServiceClient;

class UpdateShowSendStateRunnable implements Runnable {
  final UserDetailAct userDetailAct;
  final boolean show;
  final int userId;
  
  UpdateShowSendStateRunnable(UserDetailAct userDetailAct, boolean show, int userId) {
    this.userDetailAct = userDetailAct;
    this.show = show;
    this.userId = userId;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable(
        "TUserConfig",
        new ShowSendStateCallback(this));
  }
}
