/*
 * Callback for the TMessageItem query in ReloadMessagesRunnable. It calls countByAssist with
 * "DESTROYED" on the message-item adapter, then sends message 2045 with MessageAct under KEY_CLASS
 * through HandlerManager.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

final class MessageItemReloadCallback implements DataTableCallback {

  final ReloadMessagesRunnable parent;

  MessageItemReloadCallback(ReloadMessagesRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    ((MessageItemTableAdapter)adapter).countByAssist("DESTROYED");
    // The message is sent only after countByAssist returns, within the same callback call.
    Bundle bundle = new Bundle();
    bundle.putSerializable("KEY_CLASS", MessageAct.class);
    HandlerManager.getInstance().send(2045, bundle);
  }

  @Override
  public void onComplete() {

  }
}
