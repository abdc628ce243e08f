/*
 * Starts a cursor load for the activity's group by querying the "TPNMessage" table. The Handler
 * that will receive the cursor is held weakly, and CursorLoadCallback checks it, not this task.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Handler;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.ServiceClient;

class CursorLoadTask extends WeakActivityTask<Handler> {
    final SingleMessageDetailBaseAct activity;
    CursorLoadTask(SingleMessageDetailBaseAct activity, Handler target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new CursorLoadCallback(this));
    }
}
