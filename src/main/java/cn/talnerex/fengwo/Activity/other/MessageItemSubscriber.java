/*
 * Keeps the handler passed as formerTask in its WeakActivityTask base and, when run, queries
 * TMessageItem. MessageItemCallback then reads that handler back through get() to deliver the
 * unread total.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Handler;

import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.callback.WeakActivityTask;

/**
 * Task querying the message item table for the tab host.
 */
class MessageItemSubscriber extends WeakActivityTask<Handler> {
  final TabHostAct tabHostAct;

  MessageItemSubscriber(TabHostAct tabHostAct, Handler formerTask) {
    super(formerTask);
    this.tabHostAct = tabHostAct;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TMessageItem",
        new MessageItemCallback(this));
  }
}
