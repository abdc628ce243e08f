/*
 * Table callback that deletes rows once it is handed an adapter, making one delete call for each
 * element of the given id list against the int_id column.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import java.util.ArrayList;

final class ChatIdListDeleter implements DataTableCallback {

  final MessageCleanupTask host;
  final ArrayList ids;

  ChatIdListDeleter(MessageCleanupTask task, ArrayList ids) {
    host = task;
    this.ids = ids;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    // Each element goes through String.valueOf, so ids [3, 7] run two deletes with int_id = "3"
    // and int_id = "7", and an empty list deletes nothing.
    for(int i = 0;i < ids.size();i++) {
      adapter.delete("int_id = ?", new String[]{String.valueOf(ids.get(i))});
    }
  }

  @Override
  public void onComplete() {}
}
