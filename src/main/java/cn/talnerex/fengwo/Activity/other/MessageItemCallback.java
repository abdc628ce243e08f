/*
 * Receives the TMessageItem adapter requested by MessageItemSubscriber and reads the handler back
 * through the subscriber's get(). If a handler is returned, it is sent a message with what 1.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTable;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

/**
 * Posts the unread count of the message items to the handler.
 */
class MessageItemCallback implements DataTableCallback {
  final MessageItemSubscriber owner;
  
  MessageItemCallback(MessageItemSubscriber owner) {
    this.owner = owner;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    // When get() returns null, the unread count is dropped and no message is sent.
    Handler handler = owner.get();
    if (handler != null) {
      MessageItemTable msgTable = (MessageItemTable) adapter;
      Message msg = handler.obtainMessage();
      msg.what = 1;
      // The adapter is cast to both MessageItemTable and MessageItemTableAdapter, so the object
      // must be both or a ClassCastException is thrown.
      msg.arg1 = ((MessageItemTableAdapter) msgTable).getTotalUnreadCount();
      msg.sendToTarget();
    }
  }

  @Override
  public void onComplete() {}
}
