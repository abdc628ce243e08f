package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

import cn.talnerex.fengwo.service.DialogManager;

/**
 * On dismiss listener which is triggered while the dialog dismisses.
 */
class DismissListener implements DialogInterface.OnDismissListener {
  final UserDetailAct userDetailAct;

  DismissListener(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The dialog manager is told of every dismissal, whatever closed the dialog.
    DialogManager.getInstance().onDialogDismissed();
  }
}
