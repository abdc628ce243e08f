/*
 * Forwards every ExtendOnClickListener callback to UserDetailAct's own onClick, with its network,
 * service and repeat flags unchanged. Click handling for the views that use this listener
 * therefore happens in the screen.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

/**
 * On click listener for user detail view.
 */
class UserDetailClickListener extends ExtendOnClickListener {
  final UserDetailAct userDetailAct;

  UserDetailClickListener(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }
  
  @Override
  public void onClick(boolean networkAvailable, boolean serviceReady,
      boolean repeated, View v) {
    userDetailAct.onClick(networkAvailable, serviceReady,
        repeated, v);
  }
}
