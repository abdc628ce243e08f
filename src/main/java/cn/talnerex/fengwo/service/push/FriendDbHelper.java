/*
 * Static entry points for friend bookkeeping. Each one runs a single task on TNewFriendBase or
 * TFriendTemp through DBManager.runInTable and returns the flag that task writes into a fresh
 * ItemState. addNewFriend and updateFriendState call hasFriendTemp first and skip their own write
 * when it finds a match. On a match, that check also calls removeNewFriend from inside its task.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.db.DBManager;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

import java.util.List;

public final class FriendDbHelper {
    /**
     * Returns the checked flag that NewFriendCheckTask sets from existsByUserId for userId in
     * TNewFriendBase.
     */
    public static boolean removeNewFriend(int userId) {
        ItemState holder = new ItemState();
        DBManager.getInstance().runInTable("TNewFriendBase", new NewFriendCheckTask(holder, userId));
        return holder.checked;
    }

    public static boolean addNewFriend(int userId, String message) {
        // A true result here can mean nothing needed inserting, not only that a row was written.
        if (hasFriendTemp(userId) || hasNewFriend(userId)) {
            return true;
        }
        ItemState holder = new ItemState();
        DBManager.getInstance().runInTable("TNewFriendBase", new NewFriendInsertTask(userId, message, holder));
        return holder.checked;
    }

    public static boolean updateFriendState(int userId, int state) {
        if (hasFriendTemp(userId)) {
            return true;
        }
        // Only states 0 and 1 are written; any other value skips the update and still reports
        // true.
        if (state != 1 && state != 0) {
            return true;
        }
        ItemState holder = new ItemState();
        DBManager.getInstance().runInTable("TNewFriendBase", new FriendStateUpdateTask(state, holder, userId));
        return holder.checked;
    }

    public static boolean hasNewFriend(int userId) {
        ItemState holder = new ItemState();
        DBManager.getInstance().runInTable("TNewFriendBase", new NewFriendQueryTask(userId, holder));
        return holder.selected;
    }

    private static boolean hasFriendTemp(int userId) {
        ItemState holder = new ItemState();
        DBManager.getInstance().runInTable("TFriendTemp", new FriendTempCheckTask(userId, holder));
        return holder.selected;
    }


    /**
     * A null list counts as 0, which makes the cleanup task delete every state 1 row.
     */
    public static void removeMissingNewFriends(List<STRU_FRIEND_EX_INFO> friends) {
        int count = friends == null ? 0 : friends.size();
        DBManager.getInstance().runInTable("TNewFriendBase", new NewFriendCleanupTask(count, friends));
    }
}
