/*
 * Dialog button handler that sends a user action for the detail screen's user through the service
 * client, then shows a large progress dialog with the jia_ru_hei_ming_dan_zhong string and makes
 * it non-cancelable.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

class BlacklistConfirmListener implements DialogInterface.OnClickListener {
  final UserDetailAct userDetailAct;

  BlacklistConfirmListener(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The action is sent before the dialog appears, and nothing in this listener dismisses the
    // dialog afterwards.
    ServiceClient.getInstance().sendUserAction(userDetailAct.userId);
    userDetailAct.getBaseAct().showLoadingDialogNow(TipDialog.PROGRESS_LARGE,
        StringResourceIds.jia_ru_hei_ming_dan_zhong)
        .setCancelable(false);
  }
}
