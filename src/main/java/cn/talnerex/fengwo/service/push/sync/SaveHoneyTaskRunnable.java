/*
 * Holds a honey record, result Bundle, honey task and message code. On run it asks DBManager to
 * execute SaveHoneyTaskCallback on TUserHoney, and that callback reads these fields.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.data.db.DBManager;

class SaveHoneyTaskRunnable implements Runnable {
    final PushLoginListener owner;
    final UserHoney honey;
    final Bundle bundle;
    final HoneyTask honeyTask;
    /**
     * Message code sent by the callback once the record is saved.
     */
    final int resultCode;

    SaveHoneyTaskRunnable(PushLoginListener owner, UserHoney honey, Bundle bundle, HoneyTask honeyTask, int resultCode) {
        this.owner = owner;
        this.honey = honey;
        this.bundle = bundle;
        this.honeyTask = honeyTask;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        DBManager.getInstance().runInTable("TUserHoney", new SaveHoneyTaskCallback(this));
    }
}
