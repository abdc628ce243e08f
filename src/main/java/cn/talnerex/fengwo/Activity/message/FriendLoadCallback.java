/*
 * Callback for the TNewFriendBase query started by FriendLoadHandler. It looks up the entry for
 * the handler's flag, used as a user id, and reports that entry's state to the Handler held by the
 * task as a message with what = 1.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.model.SearchEntry;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

class FriendLoadCallback implements DataTableCallback {

  final FriendLoadHandler parent;

  FriendLoadCallback(FriendLoadHandler runnable){
    parent = runnable;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    // When get returns null, no lookup runs and no message is sent.
    Handler handler = parent.get();
    if (null != handler) {
      SearchEntry refer = ((FriendCursorMapper)adapter).findByUserId(parent.flag);
      if (null != refer) {
        Message message = Message.obtain();
        message.arg1 = refer.getState();
        message.what = 1;
        handler.sendMessage(message);
      } else {
        // arg1 = -1 is sent when no entry is found for the user id; otherwise arg1 carries the
        // entry's state.
        Message message = Message.obtain();
        message.arg1 = -1;
        message.what = 1;
        handler.sendMessage(message);
      }
    }
  }

  @Override
  public void onComplete() {

  }
}
