/*
 * Queues a TUserConfig query whose RefuseFriendCallback marks the chat's user as refusing friend
 * requests and stores that config.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.ServiceClient;

class RefuseFriendRunnable implements Runnable {

  final RefuseFriendClickListener parent;

  RefuseFriendRunnable(RefuseFriendClickListener listener){
    parent = listener;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TUserConfig", new RefuseFriendCallback(this));
  }
}
