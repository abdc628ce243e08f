/*
 * Callback for the TMessageItem query in ClearMessagesRunnable that deletes the rows whose int_id
 * equals the int id of the MessageItem held by the click listener.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class MessageItemDeleteCallback implements DataTableCallback {

  final ClearMessagesRunnable parent;

  MessageItemDeleteCallback(ClearMessagesRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    adapter.delete("int_id = ?", new String[]{String.valueOf(parent.parent.message.getIntId())});
  }

  @Override
  public void onComplete() {

  }
}
