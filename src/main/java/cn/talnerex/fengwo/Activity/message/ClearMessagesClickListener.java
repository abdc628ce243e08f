/*
 * Dialog button handler for MessageAct: a click submits ClearMessagesRunnable to ThreadManager,
 * and that runnable reads the stored MessageItem to delete its messages.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.ThreadManager;

class ClearMessagesClickListener implements DialogInterface.OnClickListener {

  final MessageAct activity;
  final MessageItem message;

  ClearMessagesClickListener(MessageAct act,MessageItem item){
    activity = act;
    message = item;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    ThreadManager.getInstance().submit(new ClearMessagesRunnable(this));
  }
}
