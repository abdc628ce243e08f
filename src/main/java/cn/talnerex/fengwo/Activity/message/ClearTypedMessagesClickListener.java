/*
 * Dialog button handler that clears the table rows tied to the held MessageItem's int id, passing
 * that id as the type to ClearTypedMessagesRunnable through ThreadManager.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.ThreadManager;

class ClearTypedMessagesClickListener implements DialogInterface.OnClickListener {

  final MessageAct activity;
  final MessageItem message;

  ClearTypedMessagesClickListener(MessageAct act,MessageItem item){
    activity = act;
    message = item;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The id is read at click time, so the runnable keeps this int even if the item is changed
    // afterwards.
    final int messageType = message.getIntId();
    ThreadManager.getInstance().submit(new ClearTypedMessagesRunnable(this,messageType));
  }
}
