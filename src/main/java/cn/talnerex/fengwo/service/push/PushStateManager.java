/*
 * Gates the background message sync: no PnMessageWorker is submitted while the syncing or pending
 * flag is set. startSync reads the flags without the lock, then reads them again under lock
 * together with the login state. Only then does it mark syncing and submit the worker to
 * ThreadManager. reset clears both flags and tries again. clearMessages wipes one user's stored
 * messages in three tables and notifies two screens through PcpConnectionManager.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.MessageAct;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.db.DBManager;

public class PushStateManager {
    private static PushStateManager instance;
    /**
     * While true, startSync submits nothing; setPending changes it under lock.
     */
    private boolean pending = false;

    boolean suspended = false;
    long lastTime = 0L;
    long lastSync = 0L;
    int retryCount = 5;
    Object lock = new Object();
    /**
     * Set when a worker is submitted; while it is true, later startSync calls return early.
     */
    boolean syncing = false;

    private PushStateManager() {
    }

    public static PushStateManager getInstance() {
        if (instance == null) {
            instance = new PushStateManager();
        }
        return instance;
    }

    public void startSync() {
        if (syncing || pending) {
            return; // 正在同步
        }
        synchronized (lock) {
            // A logged-in connection is also required, so no sync starts after clearAccountData
            // drops the state to 0.
            if (!syncing
                    && !pending
                    && PcpConnectionManager.getInstance().isLoggedIn()) {
                syncing = true;
                ThreadManager.getInstance().submit(new PnMessageWorker(this));
            }
        }
    }

    public void reset() {
        // Clears both flags under the same lock that startSync uses, then tries to start a sync;
        // the nested lock in startSync is reentrant.
        synchronized (lock) {
            pending = false;
            syncing = false;
            startSync();
        }
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setPending(boolean pending) {
        synchronized (lock) {
            this.pending = pending;
        }
    }

    public static void clearMessages(int userId) {
        // The same id goes to all three tasks: as a group id for TPNMessage, and as int_id for
        // TPNMessageTemp and TMessageItem.
        DBManager.getInstance().runInTable("TPNMessage", new PendingMessageDeleteTask(userId));
        DBManager.getInstance().runInTable("TPNMessageTemp", new MessageTempDeleteTask(userId));
        DBManager.getInstance().runInTable("TMessageItem", new MessageItemDeleteTask(userId));

        Bundle data = new Bundle();
        data.putSerializable("KEY_CLASS", MessageAct.class);
        PcpConnectionManager.getInstance().sendMessage(1000013, data);
        // A fresh Bundle is used because Message.setData keeps a reference to the Bundle, so
        // reusing it would also change the first message's KEY_CLASS.
        data = new Bundle();
        data.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        PcpConnectionManager.getInstance().sendMessage(1000013, data);
    }
}
