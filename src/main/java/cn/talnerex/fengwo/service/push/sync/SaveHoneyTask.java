/*
 * Runnable that, when run, asks DBManager to execute a SaveHoneyCallback against the TUserHoney
 * table; the callback reads this task's honey and bundle.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.data.db.DBManager;

class SaveHoneyTask implements Runnable {
    final PushLoginListener owner;
    final UserHoney honey;
    final Bundle bundle;

    SaveHoneyTask(PushLoginListener owner, UserHoney honey, Bundle bundle) {
        this.owner = owner;
        this.honey = honey;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DBManager.getInstance().runInTable("TUserHoney", new SaveHoneyCallback(this));
    }
}
