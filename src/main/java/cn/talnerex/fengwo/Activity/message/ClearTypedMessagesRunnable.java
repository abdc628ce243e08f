/*
 * Removes the rows whose int_id equals messageType from TPNMessage, TPNMessageTemp and
 * TMessageItem, each through its own table callback, then sends message 2045 naming MessageAct.
 * Unlike ClearMessagesRunnable, it filters TPNMessage by int_id rather than by group id.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

class ClearTypedMessagesRunnable implements Runnable {

  final ClearTypedMessagesClickListener parent;
  final int messageType;

  ClearTypedMessagesRunnable(ClearTypedMessagesClickListener listener,int type){
    parent = listener;
    messageType = type;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TPNMessage", new PNMessageIdCallback(this));
    ServiceClient.getInstance().queryTable("TPNMessageTemp", new PNMessageTempIdCallback(this));
    ServiceClient.getInstance().queryTable("TMessageItem", new MessageItemIdCallback(this));

    Bundle bundle = new Bundle();
    bundle.putSerializable("KEY_CLASS", MessageAct.class);
    HandlerManager.getInstance().send(2045, bundle);
  }
}
