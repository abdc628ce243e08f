/*
 * Runs one sync pass on each timer tick. It counts rows in TFriendTemp and TFriend and deletes
 * stale TFriend rows when TFriend has more. When TFriendTemp has more, it loads the new entries
 * and adds each one to TFriend with its user detail; otherwise it stops the manager's timer.
 * Details come from PesUserDetailManager, or later through UserDetailFetcher with
 * FriendDetailCallback calling back into addFriend, and a successful add emits a push event chosen
 * by the entry's friend group. A cancelled flag kept under its own lock lets late callbacks see
 * that the task was cancelled.
 */
package cn.talnerex.fengwo.service.push;

import android.database.Cursor;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.data.db.FriendTable2;
import cn.talnerex.fengwo.service.push.command.UserDetailFetcher;

import java.util.List;
import java.util.TimerTask;

class FriendSyncTask extends TimerTask {
    final FriendSyncManager manager;
    final Object lock = new Object();
    /**
     * Read and written only under lock, so cancel and isCancelled agree on one value.
     */
    boolean cancelled = false;

    FriendSyncTask(FriendSyncManager manager) {
        this.manager = manager;
    }

    /**
     * Records cancellation before TimerTask.cancel, so addFriend calls that arrive afterwards,
     * such as from fetch callbacks, return early.
     */
    @Override
    public boolean cancel() {
        synchronized (lock) {
            cancelled = true;
            return super.cancel();
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public void run() {
        // A tick that was already queued when cancel ran does nothing.
        if (isCancelled()) return;
        final FriendCountTask localCountTask = new FriendCountTask(manager);
        final FriendCountTask remoteCountTask = new FriendCountTask(manager);
        DBManager.getInstance().runInTable("TFriendTemp",
                localCountTask);
        DBManager.getInstance().runInTable("TFriend",
                remoteCountTask);
        // Worked case: TFriend 8 and TFriendTemp 5 deletes stale friends, and since 5 is not above
        // 8 the manager is then stopped.
        if (remoteCountTask.count > 0 && remoteCountTask.count > localCountTask.count) {
            deleteStaleFriends();
        }
        // Equal counts or an empty temp table stop the timer, so syncing only continues while
        // TFriendTemp has more rows than TFriend.
        if (localCountTask.count > 0 && localCountTask.count > remoteCountTask.count) {
            final List<FriendTemp> temps = loadNewFriends();
            processTemps(temps);
        } else {
            manager.stop();
        }
    }

    private final void deleteStaleFriends() {
        DBManager.getInstance().runInTable("TFriend",
                new DeleteStaleFriendsTask(this));
    }

    private final List<FriendTemp> loadNewFriends() {
        final ItemState state = new ItemState();
        DBManager.getInstance().runInTable("TFriendTemp",
                new LoadNewFriendsTask(this, state));
        // The loader leaves a cursor in state.data, which cursorToList turns into the list.
        return FriendTable2.cursorToList((Cursor) state.data);
    }

    private final void processTemps(final List<FriendTemp> temps) {
        for (final FriendTemp temp : temps) {
            final int friendId = temp.getFriendId();
            final UserDetail detail = PesUserDetailManager.getInstance()
                    .getUserDetail(friendId);
            // Without a cached or stored detail, the entry is added later when the fetch callback
            // fires; otherwise it is added at once.
            if (detail == null) {
                UserDetailFetcher.queryUserProperty2(
                        friendId, 0, new FriendDetailCallback(this, temp)
                );
            } else {
                addFriend(temp, detail);
            }
        }
    }

    final void addFriend(final FriendTemp temp, final UserDetail detail) {
        // Checked here because fetch callbacks can arrive after the task was cancelled.
        if (isCancelled()) return;
        final ItemState state = new ItemState();
        DBManager.getInstance().runInTable("TFriend",
                new AddFriendFromTempTask(this, detail, temp, state));
        // selected reports whether AddFriendFromTempTask added the row, and an event is sent only
        // then.
        if (state.selected) {
            sendGroupEvent(temp.getFriendGroupId());
        }
    }

    private final void sendGroupEvent(final int groupId) {
        // Group -2 maps to event 4, -1 to 3 and 0 to 2; any other group keeps -1 and sends
        // nothing.
        int event = -1;
        switch (groupId) {
            case -2:
                event = 4;
                break;
            case -1:
                event = 3;
                break;
            case 0:
                event = 2;
                break;
        }
        if (event != -1) {
            PushEventHub.getInstance().send(event);
        }
    }

}
