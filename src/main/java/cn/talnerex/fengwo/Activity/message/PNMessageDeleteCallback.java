/*
 * Callback for the TPNMessage query in ClearMessagesRunnable. It casts the adapter to
 * SentMessageTable and deletes the rows matching the group id of the click listener's MessageItem.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

final class PNMessageDeleteCallback implements DataTableCallback {

  final ClearMessagesRunnable parent;

  PNMessageDeleteCallback(ClearMessagesRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    ((SentMessageTable)adapter).deleteByGroupId(parent.parent.message.getGroupId());
  }

  @Override
  public void onComplete() {

  }
}
