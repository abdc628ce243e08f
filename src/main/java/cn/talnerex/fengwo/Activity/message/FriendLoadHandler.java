/*
 * Task that holds a Handler through WeakActivityTask. run queries TNewFriendBase with
 * FriendLoadCallback, which reads flag from this task and posts its result to that Handler.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Handler;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.ServiceClient;

class FriendLoadHandler extends WeakActivityTask<Handler>{

  final SingleMessageDetailAct activity;
  /**
   * Passed to findByUserId as the user id to look up.
   */
  final int flag;

  FriendLoadHandler(SingleMessageDetailAct act, Handler handler, int flag) {
    super(handler);
    this.activity = act;
    this.flag = flag;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TNewFriendBase", new FriendLoadCallback(this));
  }
}
