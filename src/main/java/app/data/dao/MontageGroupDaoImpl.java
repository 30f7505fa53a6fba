/*
 * Implements MontageGroupDao over a RoomDatabase for the MONTAGE_GROUP_ENTITY table. Reads acquire
 * a pooled RoomSQLiteQuery and run it through database.query. They map each cursor row to a
 * MontageGroup by passing eight columns to its constructor and then applying the two new-flag
 * setters. The cursor and the statement are released in finally. Writes run inside one
 * transaction: begin, work, mark successful, then endTransaction in finally, so any exception
 * rolls the change back. The adapters and shared statements are built once in the constructor and
 * reused by every call.
 */
package app.data.dao;

import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elrovio.camera.montage.MontageGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for montage group entities.
 */
public class MontageGroupDaoImpl implements MontageGroupDao {
    /**
     * The one database that every adapter, shared statement and query in this class runs against.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<MontageGroup> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<MontageGroup> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<MontageGroup> updateAdapter;

    /**
     * A compiled UPDATE that is reused across calls. Each use must pair acquire with release so
     * that later calls can take it again.
     */
    private final SharedSQLiteStatement setNewGirlStatement;

    private final SharedSQLiteStatement setNewManStatement;

    /**
     * Passes both this DAO and the database to every helper. Each helper receives the database
     * directly, so these assignments do not depend on one another's order.
     */
    public MontageGroupDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MontageGroupInsertAdapter(this, database);
        deleteAdapter = new MontageGroupDeleteAdapter(this, database);
        updateAdapter = new MontageGroupUpdateAdapter(this, database);
        setNewGirlStatement = new MontageGroupNewGirlQuery(this, database);
        setNewManStatement = new MontageGroupNewManQuery(this, database);
    }

    /**
     * Returns only rows with group_is_available=1 whose group_gender equals the argument or 3,
     * sorted by group_sort. For example, an argument of 1 returns rows with gender 1 or 3 but not
     * those with gender 2. Rows with gender 3 are included for every argument.
     */
    @Override public List<MontageGroup> getGroupsByGender(int gender) {
        final String _sql = "select * from MONTAGE_GROUP_ENTITY where group_is_available=1 and group_gender IN (?,3) order by group_sort ASC";
        // Reserves one bind slot, matching the single `?` in _sql. The pooled query must be
        // released, which happens in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gender);
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are resolved once before the loop. getColumnIndexOrThrow throws if
            // the table lacks a named column, so a schema mismatch fails here rather than yielding
            // wrong values.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
            final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
            final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("group_type");
            final int _cursorIndexOfGroupSort = _cursor.getColumnIndexOrThrow("group_sort");
            final int _cursorIndexOfGroupIsAvailable = _cursor.getColumnIndexOrThrow("group_is_available");
            final int _cursorIndexOfGroupGender = _cursor.getColumnIndexOrThrow("group_gender");
            final int _cursorIndexOfGroupIsNewGirl = _cursor.getColumnIndexOrThrow("group_is_new_girl");
            final int _cursorIndexOfGroupIsNewMan = _cursor.getColumnIndexOrThrow("group_is_new_man");
            // Presized to the row count, so the list does not grow while it is being filled.
            final List<MontageGroup> _result = new ArrayList<MontageGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MontageGroup _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                final int _tmpGroupType;
                _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
                final int _tmpGroupSort;
                _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
                final int _tmpGroupIsAvailable;
                _tmpGroupIsAvailable = _cursor.getInt(_cursorIndexOfGroupIsAvailable);
                final int _tmpGroupGender;
                _tmpGroupGender = _cursor.getInt(_cursorIndexOfGroupGender);
                // The two new-flag columns are not constructor parameters, so they are read after
                // construction and applied through setters.
                _item = new MontageGroup(_tmpId,_tmpCategoryId,_tmpGroupName,_tmpIconUrl,_tmpGroupType,_tmpGroupSort,_tmpGroupIsAvailable,_tmpGroupGender);
                final int _tmpGroupIsNewGirl;
                _tmpGroupIsNewGirl = _cursor.getInt(_cursorIndexOfGroupIsNewGirl);
                _item.setNewGirlFlag(_tmpGroupIsNewGirl);
                final int _tmpGroupIsNewMan;
                _tmpGroupIsNewMan = _cursor.getInt(_cursorIndexOfGroupIsNewMan);
                _item.setNewManFlag(_tmpGroupIsNewMan);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query in finally returns the pooled query
            // even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Unlike getGroupsByGender, there is no availability or gender filter. Every row is returned,
     * ordered by group_sort.
     */
    @Override public List<MontageGroup> getAllGroupsSorted() {
        final String _sql = "select * from MONTAGE_GROUP_ENTITY order by group_sort ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
            final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
            final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("group_type");
            final int _cursorIndexOfGroupSort = _cursor.getColumnIndexOrThrow("group_sort");
            final int _cursorIndexOfGroupIsAvailable = _cursor.getColumnIndexOrThrow("group_is_available");
            final int _cursorIndexOfGroupGender = _cursor.getColumnIndexOrThrow("group_gender");
            final int _cursorIndexOfGroupIsNewGirl = _cursor.getColumnIndexOrThrow("group_is_new_girl");
            final int _cursorIndexOfGroupIsNewMan = _cursor.getColumnIndexOrThrow("group_is_new_man");
            final List<MontageGroup> _result = new ArrayList<MontageGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MontageGroup _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                final int _tmpGroupType;
                _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
                final int _tmpGroupSort;
                _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
                final int _tmpGroupIsAvailable;
                _tmpGroupIsAvailable = _cursor.getInt(_cursorIndexOfGroupIsAvailable);
                final int _tmpGroupGender;
                _tmpGroupGender = _cursor.getInt(_cursorIndexOfGroupGender);
                _item = new MontageGroup(_tmpId,_tmpCategoryId,_tmpGroupName,_tmpIconUrl,_tmpGroupType,_tmpGroupSort,_tmpGroupIsAvailable,_tmpGroupGender);
                final int _tmpGroupIsNewGirl;
                _tmpGroupIsNewGirl = _cursor.getInt(_cursorIndexOfGroupIsNewGirl);
                _item.setNewGirlFlag(_tmpGroupIsNewGirl);
                final int _tmpGroupIsNewMan;
                _tmpGroupIsNewMan = _cursor.getInt(_cursorIndexOfGroupIsNewMan);
                _item.setNewManFlag(_tmpGroupIsNewMan);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The shared statement's WHERE tests category_id. The value passed as groupId is therefore
     * compared with category_id, and every row in that category receives the flag.
     */
    @Override public void setNewGirlFlag(String groupId, int groupIsNewGirl) {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = setNewGirlStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // Placeholder 1 is the flag value and placeholder 2 is the WHERE key, in the order
            // they appear in MontageGroupNewGirlQuery's SQL.
            _stmt.bindLong(_argIndex, groupIsNewGirl);
            _argIndex = 2;
            // A null binds SQL NULL. `category_id = NULL` matches nothing, so the update changes
            // no rows.
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            // The number of affected rows is discarded, so callers cannot tell whether any
            // category matched.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, and otherwise
            // rolls back. The statement is released afterwards either way.
            database.endTransaction();
            setNewGirlStatement.release(_stmt);
        }
    }

    /**
     * Same sequence as setNewGirlFlag, applied to group_is_new_man through the other shared
     * statement.
     */
    @Override public void setNewManFlag(String groupId, int groupIsNewMan) {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = setNewManStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, groupIsNewMan);
            _argIndex = 2;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            setNewManStatement.release(_stmt);
        }
    }

    /**
     * There is no DISTINCT, so each row contributes one entry and repeated category ids appear
     * repeatedly. Column 0 is used because the query selects a single column.
     */
    @Override public List<String> getAllCategoryIds() {
        final String _sql = "select category_id from  MONTAGE_GROUP_ENTITY";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one id per row, in whatever order SQLite yields, since the query has no ORDER BY.
     */
    @Override public List<String> getAllIds() {
        final String _sql = "select id from MONTAGE_GROUP_ENTITY";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * count(1) always produces exactly one row, so the zero fallback only covers a cursor with no
     * first row.
     */
    @Override public int countGroups() {
        final String _sql = "select count(1) from MONTAGE_GROUP_ENTITY";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The whole batch shares one transaction, so a failure on any element rolls back the elements
     * already inserted.
     */
    @Override public void insertAll(Iterable<MontageGroup> list) {
        database.beginTransaction();
        try {
            insertAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The delete adapter identifies the row from the entity. Its result count is not returned to
     * the caller.
     */
    @Override public void deleteGroup(MontageGroup group) {
        this.database.beginTransaction();
        try {
            deleteAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override public void insertGroup(MontageGroup group) {
        database.beginTransaction();
        try {
            insertAdapter.insert(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A single-entity update through MontageGroupUpdateAdapter. It rewrites every column of the
     * row whose id matches the entity's id.
     */
    @Override public void updateGroup(MontageGroup group) {
        this.database.beginTransaction();
        try {
            updateAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * handleMultiple applies the update to each element inside this one transaction, so the
     * updates commit or roll back together.
     */
    @Override public void updateAll(Iterable<MontageGroup> list) {
        this.database.beginTransaction();
        try {
            updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Like updateAll, all deletions commit together or not at all.
     */
    @Override public void deleteAll(Iterable<MontageGroup> list) {
        this.database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns null when no row matches, including when groupId is null, because `id = NULL`
     * selects nothing.
     */
    @Override public MontageGroup findGroupById(String groupId) {
        final String _sql = "select * from MONTAGE_GROUP_ENTITY where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
            final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
            final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("group_type");
            final int _cursorIndexOfGroupSort = _cursor.getColumnIndexOrThrow("group_sort");
            final int _cursorIndexOfGroupIsAvailable = _cursor.getColumnIndexOrThrow("group_is_available");
            final int _cursorIndexOfGroupGender = _cursor.getColumnIndexOrThrow("group_gender");
            final int _cursorIndexOfGroupIsNewGirl = _cursor.getColumnIndexOrThrow("group_is_new_girl");
            final int _cursorIndexOfGroupIsNewMan = _cursor.getColumnIndexOrThrow("group_is_new_man");
            final MontageGroup _result;
            // Only the first row is mapped, and any further matches are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                final int _tmpGroupType;
                _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
                final int _tmpGroupSort;
                _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
                final int _tmpGroupIsAvailable;
                _tmpGroupIsAvailable = _cursor.getInt(_cursorIndexOfGroupIsAvailable);
                final int _tmpGroupGender;
                _tmpGroupGender = _cursor.getInt(_cursorIndexOfGroupGender);
                _result = new MontageGroup(_tmpId,_tmpCategoryId,_tmpGroupName,_tmpIconUrl,_tmpGroupType,_tmpGroupSort,_tmpGroupIsAvailable,_tmpGroupGender);
                final int _tmpGroupIsNewGirl;
                _tmpGroupIsNewGirl = _cursor.getInt(_cursorIndexOfGroupIsNewGirl);
                _result.setNewGirlFlag(_tmpGroupIsNewGirl);
                final int _tmpGroupIsNewMan;
                _tmpGroupIsNewMan = _cursor.getInt(_cursorIndexOfGroupIsNewMan);
                _result.setNewManFlag(_tmpGroupIsNewMan);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
