/*
 * Callback for the TMessageItem query in ClearMessageRunnable that deletes the rows whose int_id
 * equals the runnable's messageType.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class ClearItemIdCallback implements DataTableCallback {

  final ClearMessageRunnable parent;

  ClearItemIdCallback(ClearMessageRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    // messageType is bound as a string argument, so type 5 deletes the rows with int_id = "5".
    adapter.delete("int_id = ?", new String[]{String.valueOf(parent.messageType)});
  }

  @Override
  public void onComplete() {

  }
}
