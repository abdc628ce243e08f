/*
 * Deletes one conversation's stored messages using the MessageItem held by the click listener,
 * then sends message 2045 naming MessageAct. TPNMessage rows are removed by the item's group id,
 * while TPNMessageTemp and TMessageItem rows are removed where int_id equals the item's int id.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

final class ClearMessagesRunnable implements Runnable {

  final ClearMessagesClickListener parent;

  ClearMessagesRunnable(ClearMessagesClickListener listener){
    parent = listener;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TPNMessage", new PNMessageDeleteCallback(this));
    ServiceClient.getInstance().queryTable("TPNMessageTemp", new PNMessageTempDeleteCallback(this));
    ServiceClient.getInstance().queryTable("TMessageItem", new MessageItemDeleteCallback(this));

    Bundle bundle = new Bundle();
    bundle.putSerializable("KEY_CLASS", MessageAct.class);
    HandlerManager.getInstance().send(2045, bundle);
  }
}
