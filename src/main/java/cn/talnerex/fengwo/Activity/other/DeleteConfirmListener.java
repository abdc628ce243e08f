/*
 * Closes the confirm dialog and shows a non-cancelable progress dialog. It then arms a 30 second
 * DialogTimeoutRunnable on the screen's handler, and finally either sends a user request or calls
 * forgetUser, depending on the friends state.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * Callback if the delete operation has been confirmed.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final UserDetailAct userDetailAct;

  DeleteConfirmListener(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    TipDialog tDialog = userDetailAct.getBaseAct().showLoadingDialogNow(TipDialog.PROGRESS_LARGE,
        StringResourceIds.qing_chu_guan_xi_zhong);
    tDialog.setCancelable(false);
    // The timeout is posted before the request goes out, so it is in place however fast the reply
    // comes. After 30000 ms the runnable acts only if this same dialog is still showing.
    userDetailAct.getHandler().postDelayed(new DialogTimeoutRunnable(this, tDialog),
        30000L);
    // A friends state of 0 sends the request to the server; any other value, e.g. 1, calls
    // forgetUser instead of sending the request.
    if (userDetailAct.userConfig.getFriendsState() == 0) {
      ServiceClient.getInstance().sendUserRequest(userDetailAct.userId);
    } else {
      userDetailAct.forgetUser();
    }
  }
}
