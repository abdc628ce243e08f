/*
 * Queues a TMessageItem query with MessageItemReloadCallback, which calls countByAssist and then
 * sends message 2045 naming MessageAct.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.ServiceClient;

final class ReloadMessagesRunnable implements Runnable {

  final MessageAct activity;

  ReloadMessagesRunnable(MessageAct act){
    activity = act;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TMessageItem", new MessageItemReloadCallback(this));
  }
}
