/*
 * Worker task submitted after a successful friend list fetch. It hands four tables to DBManager in
 * turn, with one StringBuffer of user ids shared by all four callbacks. It then sends message
 * 1000001 and removes new-friend entries that are not in the fetched list. FriendStateUpdater is
 * handed its table first, and the later callbacks see whatever it has appended by the time they
 * run.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import java.util.ArrayList;

class FriendListRunnable implements Runnable {
    final PushSyncContext owner;
    final int count;
    final ArrayList list;

    FriendListRunnable(PushSyncContext owner, int count, ArrayList list) {
        this.owner = owner;
        this.count = count;
        this.list = list;
    }

    @Override
    public void run() {
        StringBuffer uids = new StringBuffer();

        DBManager.getInstance().runInTable("TUserConfig",
                new FriendStateUpdater(this, uids));

        DBManager.getInstance().runInTable("TMessageItem",
                new MessageItemDeleter2(this, uids));

        DBManager.getInstance().runInTable("TPNMessage",
                new PnMessageCollector(this, uids));

        DBManager.getInstance().runInTable("TPNMessageTemp",
                new PnMessageTempCollector(this, uids));

        PcpConnectionManager.getInstance().sendMessage(1000001, null);

        FriendDbHelper.removeMissingNewFriends(list);
    }
}
