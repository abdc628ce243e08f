/*
 * Replaces a user's stored honey record and reports both the honey task and the honey under the
 * result code chosen by SaveHoneyTaskRunnable.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.HoneyTableAdapter;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

class SaveHoneyTaskCallback implements DataTableCallback {
    final SaveHoneyTaskRunnable task;

    SaveHoneyTaskCallback(SaveHoneyTaskRunnable task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        HoneyTableAdapter honeyTableAdapter = (HoneyTableAdapter) databaseTableAdapter;
        // Delete then insert replaces the user's earlier rows; in the reverse order the delete
        // would remove the new row too.
        honeyTableAdapter.deleteByUserId(this.task.honey.getUserId());
        honeyTableAdapter.insertUserHoney(this.task.honey);
        this.task.bundle.putSerializable("KEY_HONEYTASK", this.task.honeyTask);
        this.task.bundle.putSerializable("KEY_USERHONEY", this.task.honey);
        // The message code comes from the runnable, not a constant.
        PcpConnectionManager.getInstance().sendMessage(this.task.resultCode, this.task.bundle);
    }

    @Override
    public void onComplete() {
    }
}
