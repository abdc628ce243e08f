/*
 * Group half of SaveUserRunnable's rename. On the TMessageItem adapter, it sets title to the new
 * name on rows whose groupid equals the user id. UpdateTitleCallback does the same for TPNMessage
 * by int_id. The int id keeps the clause numeric, e.g. "groupid = 42".
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTable;

class UpdateGroupTitleCallback implements DataTableCallback {
  final SaveUserRunnable owner;

  UpdateGroupTitleCallback(SaveUserRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    MessageItemTable messageItemTable = (MessageItemTable)adapter;
    ContentValues values = new ContentValues();
    values.put("title", owner.newDetail.getName());
    messageItemTable.update(values,
        "groupid = " + owner.userId, null);
  }

  @Override
  public void onComplete() {}
}
