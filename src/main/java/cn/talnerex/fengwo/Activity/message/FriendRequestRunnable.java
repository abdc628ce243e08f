/*
 * Queues two table queries for the activity's user: TNewFriendBase with FriendRemoveCallback, and
 * TUserConfig with RefuseFriendRequestCallback, which sets the refuse-friend-request flag.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.ServiceClient;

final class FriendRequestRunnable implements Runnable {

  final FriendRequestClickListener parent;

  FriendRequestRunnable(FriendRequestClickListener listener){
    parent = listener;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TNewFriendBase", new FriendRemoveCallback(this));
    ServiceClient.getInstance().queryTable("TUserConfig", new RefuseFriendRequestCallback(this));
  }
}
