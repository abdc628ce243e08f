/*
 * Loads the conversation cursor through MessageOrderCallback and posts it as message 1 to the
 * weakly held handler. It then scans that same cursor to set the activity's selectionIndex. If the
 * handler has been collected or the query yields nothing, no message is sent.
 */
package cn.talnerex.fengwo.Activity.message;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.ServiceClient;

class MessageCursorTask extends WeakActivityTask<Handler> {
    final MessageAct activity;

    MessageCursorTask(MessageAct activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void run() {
        Handler handler = get();
        if (handler != null) {
            ItemState itemState = new ItemState();
            ServiceClient.getInstance().queryTable("TMessageItem",
                    new MessageOrderCallback(this, itemState));
            if (itemState.data != null) {
                Message targetMessage = handler.obtainMessage();
                targetMessage.what = 1;
                targetMessage.obj = itemState.data;
                targetMessage.sendToTarget();
                Cursor cursor = (Cursor) itemState.data;
                // The index is reset first so that it stays 0 when no row qualifies. For example,
                // column 11 values 0, 0, 3 select position 2 and end the scan.
                activity.selectionIndex = 0;
                if (cursor != null) {
                    // select the first row whose column 11 is positive
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(11) > 0) {
                            activity.selectionIndex = cursor.getPosition();
                            return;
                        }
                    }
                }
            }
        }
    }
}
