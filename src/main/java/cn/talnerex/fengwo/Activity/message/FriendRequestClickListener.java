/*
 * Click handler that hides the add-friend layout at once, then submits FriendRequestRunnable to
 * ThreadManager to work on the friend and user-config tables.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.service.ThreadManager;

class FriendRequestClickListener implements View.OnClickListener {

  final SingleMessageDetailAct activity;

  FriendRequestClickListener(SingleMessageDetailAct activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.addFriendLayout.setVisibility(View.GONE);
    ThreadManager.getInstance().submit(new FriendRequestRunnable(this));
  }
}
