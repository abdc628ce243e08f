/*
 * Dialog button handler that logs event "11", sends a user request for the detail screen's user,
 * and shows a large progress dialog with the shan_chu_zhong string.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

class DeleteFriendListener implements
    DialogInterface.OnClickListener {
  final UserDetailAct userDetailAct;

  DeleteFriendListener(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PNApplication.logEvent("11", "点击删除好友");
    ServiceClient.getInstance().sendUserRequest(userDetailAct.userId);
    // Unlike DeleteConfirmListener, this listener neither makes the dialog non-cancelable nor
    // posts a timeout for it.
    userDetailAct.getBaseAct().showLoadingDialogNow(TipDialog.PROGRESS_LARGE,
        StringResourceIds.shan_chu_zhong);
  }
}
