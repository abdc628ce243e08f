/*
 * Process-wide singleton that opens one SQLite database per logged-in user and hands out one
 * cached DatabaseTableAdapter per table name. getAdapter lazily creates the DatabaseHelper, then
 * builds the adapter class that matches the table name; lockTable, unlockTable and runInTable use
 * each adapter's own lock to serialize work on a table. closeHelper and reset tear this down,
 * marking cached adapters closed and emptying the cache, so the next getAdapter reopens the
 * database, for example for another user. The static LOCK guards singleton creation as well as
 * helper creation and close.
 */
package cn.talnerex.fengwo.service.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Database manager.
 */
public class DBManager {

    /**
     * Created lazily by getInstance and cleared by reset.
     */
    private static DBManager instance;

    /**
     * Shared monitor for creating the singleton and for opening or closing dbHelper.
     */
    private static Object LOCK = new Object();

    /**
     * Null until the first getAdapter call with a logged-in user, and null again after
     * closeHelper.
     */
    private SQLiteOpenHelper dbHelper;

    /**
     * Cache keyed by table name; an entry lives until closeHelper clears the map, so every caller
     * reuses the same adapter and its lock.
     */
    private Map<String, DatabaseTableAdapter> adapters = new HashMap<String, DatabaseTableAdapter>();

    private DBManager() {
    }

    public void initHelper() {
        // The user id becomes part of the file name, so each user has a separate database, e.g.
        // user 42 opens phone_nest_42; AccountManager must already hold user info.
        String dbName = "phone_nest_" + AccountManager.getInstance().getUserInfo().getUserId();
        dbHelper = new DatabaseHelper(PNApplication.getAppContext(), dbName);
    }


    public static DBManager getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner one stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get an adapter manage database table operation.
     * Returns null if no user is logged in or the adapter could not be created.
     */
    public synchronized DatabaseTableAdapter getAdapter(String tableName) {
        try {
            // A cached adapter is returned at once without touching the helper.
            DatabaseTableAdapter adapter = adapters.get(tableName);
            if (adapter == null) {
                if (dbHelper == null) {
                    synchronized (LOCK) {
                        if (dbHelper == null) {
                            // With no logged-in user (id 0) there is no database to open, so null
                            // is returned before any helper is made.
                            if (AccountManager.getInstance().getUserInfo().getUserId() == 0L) {
                                return null;
                            }
                            // closeHelper runs first, so adapters tied to an earlier database are
                            // released and dropped before the new helper is set.
                            closeHelper();
                            initHelper();
                        }
                    }
                }

                // getWritableDatabase creates or upgrades the file through DatabaseHelper on first
                // use; all adapters share this one connection.
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                if (tableName.equals("TMasterInfo")) {
                    adapter = new MasterInfoTableAdapter(database);
                } else if (tableName.equals("TPNContact")) {
                    adapter = new ContactTableAdapter(database);
                } else if (tableName.equals("TFriendTemp")) {
                    adapter = new FriendTable2(database);
                } else if (tableName.equals("TUserDetail")) {
                    adapter = new UserDetailTable(database);
                    UserDetailTable userDetailTable = (UserDetailTable) adapter;

                    // When the TUserDetail adapter is first built, a row for user id 10000 is
                    // added if it is missing, named from a string resource; this repeats after
                    // each closeHelper because the adapter is rebuilt.
                    if (!userDetailTable.hasUser(10000)){
                        UserDetail userDetail = new UserDetail();
                        userDetail.setUserId(10000);
                        userDetail.setName(PNApplication.getAppContext().getString(StringResourceIds.feng_liao_zhu_shou));

                        userDetailTable.insertUserDetail(userDetail);
                    }

                } else if (tableName.equals("TFriend")) {
                    adapter = new FriendTable(database);
                } else if (tableName.equals("TPNMessage")) {
                    adapter = new SentMessageTable(database);
                } else if (tableName.equals("TPNMessageTemp")) {
                    adapter = new TempMessageQueueTable(database);
                } else if (tableName.equals("TMessageItem")) {
                    adapter = new MessageItemTableAdapter(database);
                } else if (tableName.equals("TNewFriendBase")) {
                    adapter = new FriendCursorMapper(database);
                } else if (tableName.equals("TUserConfig")) {
                    adapter = new UserConfigTable(database);
                } else if (tableName.equals("THttpOperation")) {
                    adapter = new HttpOperationAdapter(database);
                } else if (tableName.equals("TPublicAccountMsg")) {
                    adapter = new PublicAccountMsgAdapter(database);
                } else if (tableName.equals("TDynamicEmoji")) {
                    adapter = new DynamicEmojiAdapter(database);
                } else if (tableName.equals("TPublicAccountInfo")) {
                    adapter = new PublicAccountInfoAdapter(database);
                } else if (tableName.equals("TUserHoney")) {
                    adapter = new HoneyTableAdapter(database);
                } else if (tableName.equals(THoneyTask.TABLE_NAME)) {
                    adapter = new HoneyTaskTableAdapter(database);
                } else if (tableName.equals("TZoneBackground")) {
                    adapter = new ZoneBackgroundAdapter(database);
                } else {
                    // An unknown name is thrown here but caught below, so callers get null rather
                    // than the exception.
                    throw new TableNotFoundException(tableName);
                }

                // Only a fully built adapter is cached; if construction or the seeding above
                // throws, nothing is stored and the next call tries again.
                adapters.put(tableName, adapter);
            }
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lock table for safe multiple thread access, should be unlock when the operation on table done.
     *
     * @param tableName
     * @return the process id if lock ok, 0 if lock failed.
     */
    public int lockTable(String tableName) {
        DatabaseTableAdapter adapter = getAdapter(tableName);
        boolean acquire = adapter != null ? adapter.acquireLock() : false;
        // The process id serves as a nonzero success token; 0 means getAdapter gave null or
        // acquireLock returned false.
        return acquire ? android.os.Process.myPid() : 0;
    }

    /**
     * Unlock the table.
     * The method will be called when the operation on table is finished.
     *
     * @param tableName
     */
    public void unlockTable(String tableName) {
        // Goes through getAdapter, so unlocking a table that was never opened creates its adapter
        // first.
        DatabaseTableAdapter adapter = getAdapter(tableName);
        if (adapter != null) {
            adapter.releaseLock();
        }
    }

    public void unlockAllTables() {
        try {
            // Releases each cached adapter's lock, which lets any thread waiting in acquireLock
            // continue; closeHelper calls this before closing the helper.
            for (DatabaseTableAdapter adapter : adapters.values()) {
                if (adapter != null) {
                    adapter.releaseLock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the callback with the table's adapter while the table is locked.
     * If the table can't be locked, the callback's onComplete is called instead.
     *
     * @param tableName name of the table, must start with 'T'.
     * @param callback
     */
    public void runInTable(String tableName, DataTableCallback callback) {

        // The prefix check runs before any locking, so a bad name fails at once: 'PNMessage'
        // throws, 'TPNMessage' proceeds.
        if (!tableName.startsWith("T")) {
            throw new RuntimeException("your table name is : " + tableName + "? the table name must start with 'T' !!!");
        }

        boolean error = false;
        System.nanoTime();
        try {
            // lockTable may create the adapter; the second getAdapter call then returns the cached
            // one.
            int pid = lockTable(tableName);
            if (pid != 0) {
                DatabaseTableAdapter adapter = DBManager.getInstance().getAdapter(tableName);
                if (adapter != null) {
                    try {
                        // An exception from the callback is printed and swallowed, so the table is
                        // still unlocked below.
                        callback.onAdapterReady(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                error = true;
            }
        } catch (Throwable e) {
            // A Throwable that escapes here, which cannot be one of the callback's own caught
            // exceptions, unlocks the table and is rethrown.
            unlockTable(tableName);
            throw e;
        }

        // Unlocking happens only when the lock was obtained; a failed lock skips it and calls
        // onComplete instead, so onAdapterReady and onComplete never both run from here.
        if (!error) {
            unlockTable(tableName);
        }
        if (error) {
            callback.onComplete();
        }
    }

    /**
     * Close database helper.
     */
    public synchronized void closeHelper() {
        // Holding LOCK inside the instance monitor keeps getAdapter's helper creation from
        // interleaving with the close.
        synchronized (LOCK) {
            // Runs before the cache is cleared, since unlockAllTables walks the cached adapters.
            unlockAllTables();

            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }

            if (adapters != null) {
                for (String key : adapters.keySet()) {
                    DatabaseTableAdapter adapter = adapters.get(key);
                    // References to these adapters held outside the manager are flagged through
                    // markClosed before the cache drops them.
                    adapter.markClosed();
                }
                adapters.clear();
            }
        }
    }

    public static void reset() {
        // After reset, getInstance builds a new manager with no helper and an empty cache;
        // DatabaseHelper calls this when table creation fails.
        if (instance != null) {
            instance.closeHelper();
            instance = null;
        }
    }

    /**
     * Exception thrown when table is not existed in database.
     */
    public class TableNotFoundException extends RuntimeException {

        /**
         * Thrown only inside getAdapter, which catches it itself.
         */
        public TableNotFoundException(String msg) {
            super(msg);
        }
    }

}
