/*
 * Click handler that hides the add-friend layout at once and submits RefuseFriendRunnable to
 * ThreadManager, which saves the refuse-friend-request flag for the chat's user.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.service.ThreadManager;

class RefuseFriendClickListener implements View.OnClickListener {

  final SingleMessageDetailAct activity;

  RefuseFriendClickListener(SingleMessageDetailAct activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.addFriendLayout.setVisibility(View.GONE);

    ThreadManager.getInstance().submit(new RefuseFriendRunnable(this));
  }
}
