/*
 * Receives the TUserConfig adapter and sets show_send_state to 1 or 0 from the owner's show flag.
 * The update applies to rows whose user_id equals the owner's userId. Because userId is an int,
 * the concatenated where clause is always a plain number, e.g. "user_id = 42".
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class ShowSendStateCallback implements DataTableCallback {
    final UpdateShowSendStateRunnable owner;

    ShowSendStateCallback(UpdateShowSendStateRunnable owner) {
      this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
      ContentValues cv = new ContentValues();
      cv.put("show_send_state",
          owner.show ? 1 : 0);
      adapter.update(cv,
          "user_id = " + owner.userId, null);
    }
    
    @Override
    public void onComplete() {}
  }
