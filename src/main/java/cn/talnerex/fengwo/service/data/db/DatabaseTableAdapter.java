package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Class manages the operation on database, all SQL operations using the adapters.
 * {@link DBManager#getAdapter(String)} can retrieve a suitable adapter for the operation.
 */
public abstract class DatabaseTableAdapter {

    /**
     * One permit serializes the work that goes through DBManager.lockTable and unlockTable on this
     * table.
     */
    private Semaphore lock = new Semaphore(1);

    protected SQLiteDatabase database;

    /**
     * Volatile so a close on one thread is seen by threads that still hold this adapter.
     */
    private volatile boolean closed;

    protected DatabaseTableAdapter(SQLiteDatabase database) {
        this.database = database;
        this.closed = false;
        // This release adds one more permit to a semaphore that starts with one.
        releaseLock();

        // The constructor calls getTableName while the subclass is still being built, so
        // subclasses must return a constant that does not depend on their own fields.
        if (TextUtils.isEmpty(getTableName())) {
            throw new TableInvalidException();
        }
    }

    public abstract String getTableName();

    /**
     * Waits up to ten seconds for the adapter lock.
     *
     * @return false only if interrupted while waiting, true otherwise.
     */
    protected boolean acquireLock() {
        // Only an interrupt leaves this false; the result of tryAcquire is ignored.
        boolean acquired = false;
        try {
            System.nanoTime();
            // Ten seconds is the longest wait for another holder before the call goes on.
            lock.tryAcquire(10, TimeUnit.SECONDS);
            acquired = true;
        } catch (InterruptedException e) {
        }
        return acquired;
    }

    /**
     * free the lock.
     */
    protected void releaseLock() {
        lock.release();
    }

    /**
     * Query the given table, returning a Cursor over the result set.
     * <p/>
     *
     * @param columns       A list of which columns to return. Passing null will
     *                      return all columns, which is discouraged to prevent reading
     *                      data from storage that isn't going to be used.
     * @param selection     A filter declaring which rows to return, formatted as an
     *                      SQL WHERE clause (excluding the WHERE itself). Passing null
     *                      will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     *                      replaced by the values from selectionArgs, in order that they
     *                      appear in the selection. The values will be bound as Strings.
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL
     *                      GROUP BY clause (excluding the GROUP BY itself). Passing null
     *                      will cause the rows to not be grouped.
     * @param having        A filter declare which row groups to include in the cursor,
     *                      if row grouping is being used, formatted as an SQL HAVING
     *                      clause (excluding the HAVING itself). Passing null will cause
     *                      all row groups to be included, and is required when row
     *                      grouping is not being used.
     * @param orderBy       How to order the rows, formatted as an SQL ORDER BY clause
     *                      (excluding the ORDER BY itself). Passing null will use the
     *                      default sort order, which may be unordered.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     * @see Cursor
     */
    public Cursor query(String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {

        // The table name always comes from getTableName, so an adapter only touches its own table.
        return database.query(getTableName(), columns, selection, selectionArgs, groupBy,
                having, orderBy);
    }

    /**
     * Query the given table, returning a Cursor over the result set.
     * <p/>
     *
     * @param columns       A list of which columns to return. Passing null will
     *                      return all columns, which is discouraged to prevent reading
     *                      data from storage that isn't going to be used.
     * @param selection     A filter declaring which rows to return, formatted as an
     *                      SQL WHERE clause (excluding the WHERE itself). Passing null
     *                      will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     *                      replaced by the values from selectionArgs, in order that they
     *                      appear in the selection. The values will be bound as Strings.
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL
     *                      GROUP BY clause (excluding the GROUP BY itself). Passing null
     *                      will cause the rows to not be grouped.
     * @param having        A filter declare which row groups to include in the cursor,
     *                      if row grouping is being used, formatted as an SQL HAVING
     *                      clause (excluding the HAVING itself). Passing null will cause
     *                      all row groups to be included, and is required when row
     *                      grouping is not being used.
     * @param orderBy       How to order the rows, formatted as an SQL ORDER BY clause
     *                      (excluding the ORDER BY itself). Passing null will use the
     *                      default sort order, which may be unordered.
     * @param limit         Limits the number of rows returned by the query,
     *                      formatted as LIMIT clause. Passing null denotes no LIMIT clause.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     * @see Cursor
     */
    public Cursor query(String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy, String limit) {

        return database.query(getTableName(), columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
    }

    /**
     * Runs the provided SQL and returns a {@link Cursor} over the result set.
     *
     * @param sql           the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in where clause in the query,
     *                      which will be replaced by the values from selectionArgs. The
     *                      values will be bound as Strings.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // The SQL text is passed through unchanged and can reach any table, not only this one.
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * Convenience method for updating rows in this table.
     *
     * @param values      A map from column names to new column values. null is a
     *                    valid value that will be translated to NULL.
     * @param whereClause the optional WHERE clause to apply when updating.
     *                    Passing null will update all rows.
     * @param whereArgs   You may include ?s in the where clause, which
     *                    will be replaced by the values from whereArgs. The values
     *                    will be bound as Strings.
     * @return the number of rows affected
     */
    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(getTableName(), values, whereClause, whereArgs);
    }

    /**
     * Convenience method for inserting a row into the database.
     *
     * @param nullColumnHack optional; may be <code>null</code>.
     *                       SQL doesn't allow inserting a completely empty row without
     *                       naming at least one column name. If your provided <code>values</code> is
     *                       empty, no column names are known and an empty row can't be inserted.
     *                       If not set to null, the <code>nullColumnHack</code> parameter
     *                       provides the name of nullable column name to explicitly insert a NULL into
     *                       in the case where your <code>values</code> is empty.
     * @param values         this map contains the initial column values for the
     *                       row. The keys should be the column names and the values the
     *                       column values
     * @return true on success, false if the row could not be inserted.
     */
    public boolean insert(String nullColumnHack, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when it fails, and that becomes false.
        return database.insert(getTableName(), nullColumnHack, values) != -1;
    }

    /**
     * Delete rows for table.
     *
     * @param whereCluase the optional WHERE clause to apply when deleting.
     *                    Passing null will delete all rows.
     * @param whereArgs   You may include ?s in the where clause, which
     *                    will be replaced by the values from whereArgs. The values
     *                    will be bound as Strings.
     * @return the number of rows affected if a whereClause is passed in, 0
     * otherwise. To remove all rows and get a count pass "1" as the
     * whereClause.
     */
    public int delete(String whereCluase, String[] whereArgs) {
        return database.delete(getTableName(), whereCluase, whereArgs);
    }


    /**
     * Delete all rows from tabel.
     */
    public boolean deleteAll() {
        boolean success = false;
        try {
            // A null where clause deletes every row.
            int rows = delete(null, null);
            // An empty table also returns false, the same as a failure.
            if (rows > 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Execute the given sql.
     *
     * @param sql
     */
    public boolean execSql(String sql) {
        boolean success = false;
        try {
            database.execSQL(sql);
            success = true;
        } catch (SQLException e) {
        }
        return success;
    }


    /**
     * The callback gets the raw database; the transaction commits only if run returns without
     * throwing, and any exception rolls back and returns false.
     */
    public boolean runInTransaction(DatabaseCallback runnable) {
        try {
            database.beginTransaction();
            runnable.onDatabase(database);
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction always runs; without setTransactionSuccessful it rolls the work back.
            database.endTransaction();
        }
        return false;
    }

    void markClosed() {
        closed = true;
    }

    /**
     * Exception thrown when database table is invalid.
     */
    public class TableInvalidException extends RuntimeException {

        public TableInvalidException() {
            super();
        }
    }
}
