/*
 * Loads a cursor over the messages of the activity's group and passes it to the weakly held
 * Handler as a message with what = -2 and the cursor as obj.
 */
package cn.talnerex.fengwo.Activity.message;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class CursorLoadCallback implements DataTableCallback {
    final CursorLoadTask task;
    CursorLoadCallback(CursorLoadTask cursorLoadTask) {
        task = cursorLoadTask;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // If the handler has been collected, no cursor is opened at all.
        Handler handler = task.get();
        if (handler != null){
            SentMessageTable messageTable = (SentMessageTable) adapter;
            Cursor cursor = messageTable.getCursorByGroupId(task.activity.groupId);
            Message msg = Message.obtain();
            // The value -2 is what the receiving handler checks for to pick up the cursor.
            msg.what = -2;
            msg.obj = cursor;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onComplete() {}
}
