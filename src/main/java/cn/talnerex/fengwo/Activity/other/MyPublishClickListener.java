/*
 * Click handler that opens MyPublishAct for the detail screen's user with the final flag set to
 * true. It passes the user's name once userDetail has been loaded, and null before that.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.MyPublishAct;

/**
 * On click listener opening the user's publish list.
 */
class MyPublishClickListener implements View.OnClickListener {
  final UserDetailAct userDetailAct;

  MyPublishClickListener(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }

  @Override
  public void onClick(final View v) {
    MyPublishAct.start(
        userDetailAct.getBaseAct(), userDetailAct.userId,
        userDetailAct.userDetail == null ? null : userDetailAct.userDetail.getName(),
        true);
  }
}
