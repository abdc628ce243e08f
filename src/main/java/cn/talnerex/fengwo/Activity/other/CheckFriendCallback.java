/*
 * Receives the TFriend table adapter requested by CheckFriendRunnable, runs isStranger for the
 * runnable's user, and posts that boolean to the runnable's handler.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;

class CheckFriendCallback implements DataTableCallback {
    final CheckFriendRunnable owner;

    CheckFriendCallback(CheckFriendRunnable owner) {
      this.owner = owner;
    }
    
    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
      FriendTable friendTable = (FriendTable) adapter;
      boolean isFriend = friendTable.isStranger(owner.userId);
      // The message has what 2, the user id in both arg1 and arg2, and the boxed boolean as obj.
      // It is handled on the thread that owns the handler.
      owner.handler.obtainMessage(2,
          owner.userId, owner.userId, isFriend).sendToTarget();
    }

    @Override
    public void onComplete() {}
  }
