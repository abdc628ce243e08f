/*
 * Callback for the TNewFriendBase query in FriendRequestRunnable. It calls existsByUserId with the
 * activity's user id, reached through the click listener, and then sends message 2068 through
 * HandlerManager.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

final class FriendRemoveCallback implements DataTableCallback {

  final FriendRequestRunnable parent;

  FriendRemoveCallback(FriendRequestRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    ((FriendCursorMapper)adapter).existsByUserId(parent.parent.activity.userId);
    HandlerManager.getInstance().send(2068);
  }

  @Override
  public void onComplete() {

  }
}
