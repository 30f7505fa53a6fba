/*
 * Hand-written implementation of FilterExplainDao over a RoomDatabase. Each write method wraps one
 * call to an adapter in its own transaction: the insertion adapter for inserts, and the deletion
 * or update adapter for deletes and updates. Both read methods acquire a pooled RoomSQLiteQuery,
 * run it through database.query, and copy results out of the Cursor. They then close the cursor
 * and release the query in a finally block. Every adapter is built in the constructor and shares
 * the one database instance.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.FilterExplain;

import java.util.ArrayList;
import java.util.List;

public class FilterExplainDaoImpl implements FilterExplainDao {
    private final RoomDatabase database;
    /**
     * The fields are typed as raw adapters; the FilterExplain-specific subclasses are chosen in
     * the constructor.
     */
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public FilterExplainDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each adapter receives this DAO and the same database, so their statements run on the
        // connection that the transactions below open.
        this.insertAdapter = new FilterExplainInsertionAdapter(this, database);
        this.deleteAdapter = new FilterExplainDeletionAdapter(this, database);
        this.updateAdapter = new FilterExplainUpdateAdapter(this, database);
    }

    @Override
    public void insertExplain(FilterExplain explain) {
        // setTransactionSuccessful runs only after the adapter returns. If the adapter throws,
        // endTransaction in finally closes the transaction without it being marked successful, so
        // the write is rolled back.
        database.beginTransaction();
        try {
            insertAdapter.insert(explain);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteExplain(FilterExplain explain) {
        this.database.beginTransaction();
        try {
            // handle processes a single entity; handleMultiple, used below, processes every
            // element of the iterable.
            deleteAdapter.handle(explain);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<FilterExplain> iterable) {
        this.database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(Iterable<FilterExplain> iterable) {
        database.beginTransaction();
        try {
            // The whole iterable is written inside one transaction, so a failure on any element
            // rolls back all of them.
            insertAdapter.insert(iterable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<FilterExplain> iterable) {
        this.database.beginTransaction();
        try {
            updateAdapter.handleMultiple(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateExplain(FilterExplain explain) {
        this.database.beginTransaction();
        try {
            updateAdapter.handle(explain);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public FilterExplain findByNumber(Integer key) {
        // The second argument to acquire is the number of bind arguments, here 1 for the NUMBER
        // placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from FILTER_EXPLAIN where NUMBER=?",
                1);
        // A null key binds SQL NULL, and NUMBER=NULL matches nothing, so the method returns null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, key.intValue());
        }
        Cursor cursor = database.query(query);
        FilterExplain explain;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result set lacks a
            // column, so a schema mismatch fails before any row is read.
            int numberColumn = cursor.getColumnIndexOrThrow("NUMBER");
            int versionControlColumn = cursor.getColumnIndexOrThrow("VERSION_CONTROL");
            int minVersionColumn = cursor.getColumnIndexOrThrow("MIN_VERSION");
            int maxVersionColumn = cursor.getColumnIndexOrThrow("MAX_VERSION");
            int sortColumn = cursor.getColumnIndexOrThrow("SORT");
            int nameColumn = cursor.getColumnIndexOrThrow("NAME");
            int colorColumn = cursor.getColumnIndexOrThrow("COLOR");
            // Only the first row is read; with no match, explain is null.
            if (cursor.moveToFirst()) {
                int number = cursor.getInt(numberColumn);
                int versionControl = cursor.getInt(versionControlColumn);
                String minVersion = cursor.getString(minVersionColumn);
                String maxVersion = cursor.getString(maxVersionColumn);
                int sort = cursor.getInt(sortColumn);
                String name = cursor.getString(nameColumn);
                String color = cursor.getString(colorColumn);
                explain = new FilterExplain(number, versionControl, minVersion, maxVersion, sort, name, color);
            } else {
                explain = null;
            }
        } finally {
            // These calls sit in finally so that the cursor is closed and the pooled query
            // returned even when reading throws.
            cursor.close();
            query.release();
        }
        return explain;
    }

    @Override
    public List<Integer> getAllKeys() {
        // This query has no placeholders, so it is acquired with zero bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select NUMBER from FILTER_EXPLAIN ", 0);
        Cursor cursor = database.query(query);
        List<Integer> list;
        try {
            // Sizing the list to getCount avoids regrowing it while the rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL NUMBER becomes a null element rather than 0, because getInt would return
                // 0 for NULL.
                list.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
