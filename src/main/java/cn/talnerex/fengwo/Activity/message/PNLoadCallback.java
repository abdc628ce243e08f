/*
 * Callback for the TPNMessage query in PNLoadHandler. It checks whether the chat's user has
 * received messages and has none sent, then posts the result as a Boolean in a message with what =
 * 3 to the Handler held by the task.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Handler;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class PNLoadCallback implements DataTableCallback {

  final PNLoadHandler parent;

  PNLoadCallback(PNLoadHandler runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    // Any exception, including a failed cast or a null Handler, is caught here, and then nothing
    // is posted.
    try {
      SentMessageTable sentMessageTable = (SentMessageTable) adapter;
      Handler handler = parent.get();

      boolean hasReceived = sentMessageTable.hasReceived(parent.activity.userId);
      boolean hasNoSent = sentMessageTable.hasNoSent(parent.activity.userId);

      // show is true only when both checks hold: received true and noSent true give true, and any
      // other pair gives false.
      boolean show = hasNoSent && hasReceived;
      handler.obtainMessage(3, Boolean.valueOf(show)).sendToTarget();
    } catch (Exception e) {
    }
  }

  @Override
  public void onComplete() {

  }
}
