/*
 * Table callback that receives an adapter and then deletes, one call per list element, every row
 * whose int_id matches that element.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import java.util.ArrayList;

class IdListDeleter implements DataTableCallback {

  final MessageCleanupTask host;
  final ArrayList ids;

  IdListDeleter(MessageCleanupTask task, ArrayList ids) {
    host = task;
    this.ids = ids;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    // Elements are turned into strings with String.valueOf, so a list [12] deletes the rows with
    // int_id = "12", and an empty list leaves the table unchanged.
    for(int i = 0;i < ids.size();i++) {
      adapter.delete("int_id = ?", new String[]{String.valueOf(ids.get(i))});
    }
  }

  @Override
  public void onComplete() {

  }
}
