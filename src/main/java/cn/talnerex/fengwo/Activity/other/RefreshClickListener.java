/*
 * Click handler whose only action is to call addFriend on the user detail screen it holds.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final UserDetailAct userDetailAct;

  RefreshClickListener(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }
  
  @Override
  public void onClick(View v) {
    userDetailAct.addFriend();
  }
}
