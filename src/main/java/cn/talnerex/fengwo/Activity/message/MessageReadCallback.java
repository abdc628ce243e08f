/*
 * Table callback that sets the unread count to 0 for the held MessageItem's int id. It casts the
 * adapter to MessageItemTableAdapter, so any other adapter type throws ClassCastException.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class MessageReadCallback implements DataTableCallback {

  final MessageAct activity;
  final MessageItem message;

  MessageReadCallback(MessageAct act,MessageItem item){
    activity = act;
    message = item;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    ((MessageItemTableAdapter)adapter).updateUnreadCountByIntId(message.getIntId(),0);
  }

  @Override
  public void onComplete() {

  }
}
