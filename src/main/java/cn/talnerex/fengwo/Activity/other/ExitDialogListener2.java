/*
 * Exit dialog button handler that logs the service client out only while the static
 * BaseAct.cancelable flag is true; when the flag is false, the click does nothing here.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

import cn.talnerex.fengwo.service.ServiceClient;

/**
 * Action taking while receiving the dialog button click event.
 */
class ExitDialogListener2 implements DialogInterface.OnClickListener {
  final BaseAct baseAct;

  ExitDialogListener2(BaseAct baseAct) {
    this.baseAct = baseAct;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    if (BaseAct.cancelable) {
      ServiceClient svcClient = ServiceClient.getInstance();
      svcClient.logout();
    }
  }
}
