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
    activity.userDetailMenu = UserDetailAct.newInstance(activity.userId);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.replace(ViewIds.menu_frame, activity.userDetailMenu);
    // The transaction is committed here; without it the swap never happens.
    transaction.commit();
  }
}
