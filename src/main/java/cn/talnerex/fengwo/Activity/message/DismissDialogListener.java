/*
 * Click handler that only dismisses MessageAct's order popup and leaves the stored order setting
 * unchanged.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

  final MessageAct activity;

  DismissDialogListener(MessageAct act){
    activity = act;
  }

  @Override
  public void onClick(View view){
    activity.orderPopup.dismiss();
  }
}
