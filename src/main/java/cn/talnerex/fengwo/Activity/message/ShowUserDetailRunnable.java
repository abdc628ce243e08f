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
    // Committed allowing state loss: the chat may be left (state saved) before the 0.8 s delay ends.
    transaction.commitAllowingStateLoss();
  }
}
