package cn.talnerex.fengwo.Activity.message;

import android.support.v4.app.FragmentTransaction;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.UserDetailAct;

class ShowUserDetailRunnable implements Runnable {

  final SingleMessageDetailAct activity;

  ShowUserDetailRunnable(SingleMessageDetailAct activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Builds the user detail fragment and swaps it into menu_frame.
    activity.userDetailFragment = UserDetailAct.newInstance(activity.userId);
    FragmentTransaction transaction = activity.e().a();
    transaction.b(ViewIds.menu_frame, activity.userDetailFragment);
    // The transaction is committed here; without it the swap never happens.
    transaction.b();
  }
}
