/*
 * On the TPNMessage adapter, sets title to SaveUserRunnable's new name on rows whose int_id equals
 * the user id. It is only queued when SaveUserRunnable has seen an old detail and a non-blank new
 * name that differs from the old one.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageTable;

class UpdateTitleCallback implements DataTableCallback {
  final SaveUserRunnable owner;

  UpdateTitleCallback(SaveUserRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    MessageTable msgTable = (MessageTable) adapter;
    ContentValues values = new ContentValues();
    values.put("title", owner.newDetail.getName());
    msgTable.update(values,
        "int_id = " + owner.userId, null);
  }

  @Override
  public void onComplete() {}
}
