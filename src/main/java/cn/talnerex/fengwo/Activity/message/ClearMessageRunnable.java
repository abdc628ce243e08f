/*
 * Clears one conversation type from three tables, then sends a refresh message and reloads a
 * setting on the main thread. run queues queries on TPNMessage, TPNMessageTemp and TMessageItem,
 * and each query's callback deletes the rows whose int_id equals messageType.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

class ClearMessageRunnable implements Runnable {

  final SingleMessageDetailAct activity;
  final int messageType;

  ClearMessageRunnable(SingleMessageDetailAct act, int type){
    activity = act;
    messageType = type;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TPNMessage",new ClearPNIdCallback(this));
    ServiceClient.getInstance().queryTable("TPNMessageTemp",new ClearPNTempIdCallback(this));
    ServiceClient.getInstance().queryTable("TMessageItem",new ClearItemIdCallback(this));

    // Message 2045 carries MessageAct under KEY_CLASS and is sent right after the three queries
    // are queued.
    Bundle bundle = new Bundle();
    bundle.putSerializable("KEY_CLASS", MessageAct.class);
    HandlerManager.getInstance().send(2045, bundle);

    // Posted to the main handler so that loadEnterToSendSetting runs on the main thread rather
    // than on the thread running run.
    HandlerManager.getMainHandler().post(new PostRefreshRunnable(this));
  }
}
