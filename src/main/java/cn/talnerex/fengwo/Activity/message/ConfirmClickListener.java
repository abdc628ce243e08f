/*
 * Dialog button handler that calls clearMessages on the held SingleMessageDetailAct; it does not
 * read the dialog or the button index.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

  final SingleMessageDetailAct activity;

  ConfirmClickListener(SingleMessageDetailAct act){
    activity = act;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i){
    activity.clearMessages();
  }
}
