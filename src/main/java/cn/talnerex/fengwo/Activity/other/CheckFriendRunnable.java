/*
 * Runnable that asks the service client for the TFriend table. CheckFriendCallback then reports
 * the check for userId to handler, so handler must accept messages with what 2.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Handler;

import cn.talnerex.fengwo.service.ServiceClient;

class CheckFriendRunnable implements Runnable {
  final UserDetailAct userDetailAct;
  final int userId;
  final Handler handler;
  
  CheckFriendRunnable(UserDetailAct userDetailAct, int userId, Handler handler) {
    this.userDetailAct = userDetailAct;
    this.userId = userId;
    this.handler = handler;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TFriend",
        new CheckFriendCallback(this));
  }
}
