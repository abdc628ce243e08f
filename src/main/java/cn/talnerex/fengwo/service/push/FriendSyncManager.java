/*
 * Holds the singleton that runs FriendSyncTask on a Timer every 15 seconds, plus static helpers
 * that run small table callbacks against TFriend and TFriendTemp through DBManager. Each helper
 * combines the ItemState its callbacks leave behind into a boolean. The helpers build one fresh
 * ItemState per call and share it across that call's callbacks, so later callbacks see fields
 * written by earlier ones. Group ids 0 and -2 choose which rows clearTemps and clearAll remove
 * from both tables.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.db.DBManager;

import java.util.List;
import java.util.Timer;

public final class FriendSyncManager {

    private static FriendSyncManager instance;

    private Timer timer;
    private FriendSyncTask task;
    /**
     * Guards timer and task so that they are replaced and cleared as a pair.
     */
    private final Object lock = new Object();

    private FriendSyncManager() {}

    public static synchronized FriendSyncManager getInstance() {
        if (instance == null) {
            instance = new FriendSyncManager();
        }
        return instance;
    }

    public void start() {
        synchronized (lock) {
            // A running timer is cancelled before a new one is made, so repeated start calls keep
            // a single schedule.
            if (timer != null) {
                task.cancel();
                timer.cancel();
                timer = null;
                task = null;
            }
            timer = new Timer();
            task = new FriendSyncTask(this);
            // The first run is immediate, then one run every 15000 ms until stop is called,
            // including by the task's own run.
            timer.schedule(task, 0, 15000);
        }
    }

    public void stop() {
        // Early exit without the lock; the check is repeated inside the lock before cancelling.
        if (timer == null) return;
        synchronized (lock) {
            if (timer == null) return;
            task.cancel();
            timer.cancel();
            timer = null;
            task = null;
        }
    }

    public static boolean isFriendOrTemp(final int userId) {
        final ItemState state = new ItemState();
        DBManager.getInstance().runInTable(
                "TFriendTemp",
                new FriendTempUpsertTask(state, userId)
        );
        DBManager.getInstance().runInTable(
                "TFriend",
                new FriendGroupUpdateByUserTask(state, userId)
        );
        // Reduces to selected || checked, since the first term already implies selected: selected
        // means TFriendTemp rows were moved to group -2, and checked means a new temp row was
        // inserted. The enabled flag from the TFriend update does not change the result.
        return (state.selected && state.enabled) || state.selected || state.checked;
    }

    public static boolean existsInTemp(final int userId) {
        final ItemState state = new ItemState();
        // The preset true is what is returned if the callback never writes the field.
        state.selected = true;
        DBManager.getInstance().runInTable(
                "TFriendTemp",
                new FriendTempExistsTask(state, userId)
        );
        return state.selected;
    }

    public static boolean existsInFriendTable(final int userId) {
        final ItemState state = new ItemState();
        DBManager.getInstance().runInTable(
                "TFriend",
                new FriendCountByUserTask(state, userId)
        );
        // A user present in TFriend whose rows could not be removed fails; otherwise TFriendTemp
        // decides.
        if (state.count > 0 && !state.selected) {
            return false;
        }
        // Reuses the same state, so checked here comes from FriendExistenceTask on TFriendTemp
        // alone.
        DBManager.getInstance().runInTable(
                "TFriendTemp",
                new FriendExistenceTask(userId, state)
        );
        return state.checked;
    }

    public static void saveTemps(List<FriendTemp> temps) {
        DBManager.getInstance().runInTable(
                "TFriendTemp",
                new FriendTempSaveTask(temps)
        );
    }

    public static void clearTemps() {
        deleteByGroup(0);
    }

    public static void clearAll() {
        // Group -2 is the group that FriendTempUpsertTask and FriendGroupUpdateByUserTask assign.
        deleteByGroup(-2);
    }

    private static void deleteByGroup(final int groupId) {
        // TFriendTemp is cleared before TFriend, each in its own table run.
        DBManager.getInstance().runInTable(
                "TFriendTemp",
                new TempFriendGroupDeleteTask(groupId)
        );
        DBManager.getInstance().runInTable(
                "TFriend",
                new FriendGroupDeleteTask(groupId)
        );
    }

}
