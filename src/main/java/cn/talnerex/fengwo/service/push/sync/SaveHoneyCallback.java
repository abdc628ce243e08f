/*
 * Replaces the stored honey record for a user and reports it with message 3000050.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.HoneyTableAdapter;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

class SaveHoneyCallback implements DataTableCallback{
    final SaveHoneyTask task;

    SaveHoneyCallback(SaveHoneyTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        HoneyTableAdapter honeyTableAdapter = (HoneyTableAdapter) databaseTableAdapter;
        // Deleting by user id first means the insert replaces, rather than adds to, the user's
        // earlier rows.
        honeyTableAdapter.deleteByUserId(this.task.honey.getUserId());
        honeyTableAdapter.insertUserHoney(this.task.honey);
        // Adds to the task's own Bundle, so any keys the caller already put there are sent along
        // too.
        this.task.bundle.putSerializable("KEY_USERHONEY", this.task.honey);
        PcpConnectionManager.getInstance().sendMessage(3000050, this.task.bundle);
    }

    @Override
    public void onComplete() {
    }
}
