/*
 * Carries one SMS state change and, when run, applies it through two DBManager table callbacks,
 * TPNMessage first and TMessageItem second, each reading this task's fields.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.db.DBManager;

class SmsStateChangeTask implements Runnable {
    final SmsPushHandler owner;
    final byte state;
    final int intId;
    final long smsId;
    final int type;
    final int seqId;

    SmsStateChangeTask(SmsPushHandler smsPushHandler, byte state, int intId, long smsId, int type, int seqId) {
        this.owner = smsPushHandler;
        this.state = state;
        this.intId = intId;
        this.smsId = smsId;
        this.type = type;
        this.seqId = seqId;
    }

    @Override
    public void run() {
        // Both table updates are issued one after the other from the same thread.
        DBManager.getInstance().runInTable("TPNMessage", new PnMessageStoreCallback(this));
        DBManager.getInstance().runInTable("TMessageItem", new MessageStatusUpdater(this));
    }
}
