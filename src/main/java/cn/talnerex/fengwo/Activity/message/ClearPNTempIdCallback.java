/*
 * Callback for the TPNMessageTemp query in ClearMessageRunnable that deletes the rows whose int_id
 * equals the runnable's messageType and does nothing on completion.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

final class ClearPNTempIdCallback implements DataTableCallback {

  final ClearMessageRunnable parent;

  ClearPNTempIdCallback(ClearMessageRunnable runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    adapter.delete("int_id = ?", new String[]{String.valueOf(parent.messageType)});
  }

  @Override
  public void onComplete() {

  }
}
