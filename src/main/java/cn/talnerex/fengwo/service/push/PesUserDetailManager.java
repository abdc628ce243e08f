/*
 * Serves user details from the cache, falls back to TUserDetail, and caches what the database
 * returns. It also tracks, per user id, the listeners waiting for a detail. The first listener for
 * an id records a request time, and a shared Timer running UserDetailTimeoutTask starts one second
 * later and repeats every five seconds. dispatchUserDetail clears the request time and hands the
 * id's listener list to ThreadManager through UserDetailNotifier; listeners and requestTimes are
 * guarded by lock, the timer by timerLock.
 */
package cn.talnerex.fengwo.service.push;

import android.util.SparseArray;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.db.DBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PesUserDetailManager {

    private static PesUserDetailManager instance;

    /**
     * Lists are created on demand; removeListener empties them without removing the key, and
     * dispatch leaves them in place.
     */
    SparseArray<List<UserDetailListener>> listeners = new SparseArray<List<UserDetailListener>>();
    /**
     * Time of the first request for each id, removed once a detail is dispatched.
     */
    SparseArray<Long> requestTimes = new SparseArray<Long>();

    Object lock = new Object();

    private Timer timer;
    private UserDetailTimeoutTask timeoutTask;
    private Object timerLock = new Object();

    public static final PesUserDetailManager getInstance() {
        if (instance == null) {
            instance = new PesUserDetailManager();
        }
        return instance;
    }

    public void addListener(final int userId, final UserDetailListener listener) {
        // Id 0 and null listeners are ignored.
        if (userId == 0 || listener == null) return;
        synchronized (lock) {
            List<UserDetailListener> list = listeners.get(userId);
            if (list == null) {
                list = new ArrayList<UserDetailListener>();
                listeners.put(userId, list);
                // The time is recorded only when the list is new, so later listeners for the same
                // id keep the first request time.
                requestTimes.put(userId, System.currentTimeMillis());
            }
            list.add(listener);
            // Called on every add; startTimer only creates a timer when none exists.
            startTimer();
        }
    }

    public UserDetail getUserDetail(final int userId) {
        // A cache hit is returned directly. On a miss, UserDetailLoader fills state.data from
        // TUserDetail and a non-null result is cached; a miss in both returns null.
        UserDetail userDetail = (UserDetail) CacheManager.getInstance().getUserDetailCache().get(Integer.valueOf(userId));
        if (userDetail == null) {
            final ItemState state = new ItemState();
            DBManager.getInstance().runInTable(
                    "TUserDetail",
                    new UserDetailLoader(this, state, userId)
            );
            if (state.data != null) {
                userDetail = (UserDetail) state.data;
                CacheManager.getInstance().getUserDetailCache().put(Integer.valueOf(userId), userDetail);
            }
        }
        return userDetail;
    }

    public void removeListener(final int userId, final UserDetailListener listener) {
        if (userId == 0 || listener == null) return;
        synchronized (lock) {
            List<UserDetailListener> list = listeners.get(userId);
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    final UserDetailListener listener1 = list.get(i);
                    // Matches by identity and walks backward so removals do not shift indexes
                    // still to be visited; every copy of the listener is removed.
                    if (listener1 != null && listener1 == listener) {
                        list.remove(i);
                    }
                }
            }
        }
    }

    public void dispatchUserDetail(final int result, final int userId, final UserDetail userDetail) {
        synchronized (lock) {
            final List<UserDetailListener> list = listeners.get(userId);
            // The request time is removed even when no listener is waiting.
            requestTimes.remove(userId);
            if (list != null && !list.isEmpty()) {
                // The list object itself is handed to the notifier, which runs as a task submitted
                // to ThreadManager.
                ThreadManager.getInstance().submit(
                        new UserDetailNotifier(this, list, result,
                                userId, userDetail)
                );
            }
        }
    }

    final void cancelTimer() {
        synchronized (timerLock) {
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            // Setting timer to null lets the next startTimer create a fresh one.
            timer = null;
        }
    }

    private void startTimer() {
        // Checked again under timerLock so two concurrent adders cannot create two timers.
        if (timer == null) {
            synchronized (timerLock) {
                if (timer == null) {
                    timer = new Timer();
                    timeoutTask = new UserDetailTimeoutTask(this);
                    // The first check comes after 1000 ms, then one every 5000 ms.
                    timer.schedule(timeoutTask, 1000, 5000);
                }
            }
        }
    }

    public enum EOnGetUserDetail {
        TIME_OUT,
        FAILED,
        LATEST
    }

}
