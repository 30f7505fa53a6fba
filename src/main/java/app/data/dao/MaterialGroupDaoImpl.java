/*
 * Implements the material-group DAO over a Room database. Every write method runs an insertion,
 * update or deletion adapter inside its own transaction. Every read method builds a parameterized
 * SQL query and binds its arguments. It then walks the cursor and maps rows to ArMaterialGroup
 * objects or single NUMBER values. The three adapters are built once in the constructor and share
 * the one database. Every query closes its cursor and releases its pooled statement in a finally
 * block, including when mapping throws.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.ArMaterialGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MaterialGroupDaoImpl implements ArMaterialGroupDao {
    /**
     * Shared by all three adapters and all queries, so writes and reads go through the same
     * connection and transaction state.
     */
    private final RoomDatabase database;
    private final android.arch.persistence.room.EntityInsertionAdapter<ArMaterialGroup> insertionAdapter;
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ArMaterialGroup> updateAdapter;
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ArMaterialGroup> deletionAdapter;

    /**
     * Builds each adapter once so that calls reuse it. Each adapter gets this DAO and the same
     * database.
     */
    public MaterialGroupDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ArMaterialGroupInsertAdapter(this, database);
        this.updateAdapter = new ArMaterialGroupUpdateAdapter(this, database);
        this.deletionAdapter = new ArMaterialGroupDeleteAdapter(this, database);
    }

    /**
     * All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back every row of the batch, not just the failing one.
     */
    @Override
    public void insertAll(Iterable<ArMaterialGroup> arMaterialGroups) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(arMaterialGroups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the whole batch atomically. If one update throws, the earlier ones in the same call
     * are rolled back. The affected-row count from handleMultiple is discarded.
     */
    @Override
    public void updateAll(Iterable<ArMaterialGroup> arMaterialGroups) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(arMaterialGroups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the whole batch atomically, like updateAll. Entities that match no row are not an
     * error and simply add zero to the discarded count.
     */
    @Override
    public void deleteAll(Iterable<ArMaterialGroup> arMaterialGroups) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(arMaterialGroups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up the group whose NUMBER equals a primitive int. It returns the first matching row
     * mapped to ArMaterialGroup, or null when nothing matches.
     */
    @Override
    public ArMaterialGroup findByNumberValue(int number) {
        final String _sql = "select * from AR_MATERIAL_GROUP where NUMBER = ?";
        // Borrows a pooled statement sized for one argument. It must be released in the finally
        // block, or the pool entry is never returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, number);
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are resolved by name. If the table lacks any of these sixteen
            // columns, getColumnIndexOrThrow throws IllegalArgumentException before a row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("NUMBER");
            final int _cursorIndexOfVersionControl = _cursor.getColumnIndexOrThrow("VERSION_CONTROL");
            final int _cursorIndexOfMinVersion = _cursor.getColumnIndexOrThrow("MIN_VERSION");
            final int _cursorIndexOfMaxVersion = _cursor.getColumnIndexOrThrow("MAX_VERSION");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("END_TIME");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("ICON");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("SORT");
            final int _cursorIndexOfGroupRed = _cursor.getColumnIndexOrThrow("GROUP_RED");
            final int _cursorIndexOfOnlineAt = _cursor.getColumnIndexOrThrow("ONLINE_AT");
            final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("SEQUENCE");
            final int _cursorIndexOfIsRed = _cursor.getColumnIndexOrThrow("IS_RED");
            final int _cursorIndexOfIsIp = _cursor.getColumnIndexOrThrow("IS_IP");
            final int _cursorIndexOfAdSlotId = _cursor.getColumnIndexOrThrow("AD_SLOT_ID");
            final int _cursorIndexOfIpLogo = _cursor.getColumnIndexOrThrow("IP_LOGO");
            final ArMaterialGroup _result;
            // Only the first row is mapped. If several rows share a NUMBER, the others are
            // ignored, and which one is first is not fixed without an ORDER BY.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // Only _id is null-checked, into a nullable Long. String columns pass NULL through
                // as null, while int and long columns are read without a check.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                final int _tmpVersionControl;
                _tmpVersionControl = _cursor.getInt(_cursorIndexOfVersionControl);
                final String _tmpMinVersion;
                _tmpMinVersion = _cursor.getString(_cursorIndexOfMinVersion);
                final String _tmpMaxVersion;
                _tmpMaxVersion = _cursor.getString(_cursorIndexOfMaxVersion);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpGroupRed;
                _tmpGroupRed = _cursor.getInt(_cursorIndexOfGroupRed);
                final int _tmpOnlineAt;
                _tmpOnlineAt = _cursor.getInt(_cursorIndexOfOnlineAt);
                final String _tmpSequence;
                _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
                final int _tmpIsRed;
                _tmpIsRed = _cursor.getInt(_cursorIndexOfIsRed);
                final int _tmpIsIp;
                _tmpIsIp = _cursor.getInt(_cursorIndexOfIsIp);
                final String _tmpAdSlotId;
                _tmpAdSlotId = _cursor.getString(_cursorIndexOfAdSlotId);
                final String _tmpIpLogo;
                _tmpIpLogo = _cursor.getString(_cursorIndexOfIpLogo);
                // Arguments are positional. Their order must match the ArMaterialGroup
                // constructor's parameter order exactly, or values land in the wrong fields with
                // no error when types coincide.
                _result = new ArMaterialGroup(_tmpId,_tmpNumber,_tmpVersionControl,_tmpMinVersion,_tmpMaxVersion,_tmpEndTime,_tmpIcon,_tmpTitle,_tmpSort,_tmpGroupRed,_tmpOnlineAt,_tmpSequence,_tmpIsRed,_tmpIsIp,_tmpAdSlotId,_tmpIpLogo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is returned to the pool, on both the found
            // and not-found paths.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts a single group inside a transaction, so a failing insert leaves no partial change.
     */
    @Override
    public void insertGroup(ArMaterialGroup arMaterialGroup) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(arMaterialGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes a single group inside a transaction. A group that matches no row deletes nothing and
     * throws nothing.
     */
    @Override
    public void deleteGroup(ArMaterialGroup arMaterialGroup) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(arMaterialGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates a single group inside a transaction. The adapter's affected-row count is discarded,
     * so callers cannot tell whether any row matched.
     */
    @Override
    public void updateGroup(ArMaterialGroup arMaterialGroup) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(arMaterialGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every stored NUMBER that is not in the given set. It builds a NOT IN clause with one
     * placeholder per element. For example, {3, 7} produces "where NUMBER not in (?,?) " bound to
     * 3 and 7.
     */
    @Override
    public List<Integer> listNumbersNotIn(Set<Integer> numbers) {
        StringBuilder _stringBuilder = android.arch.persistence.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("select NUMBER from AR_MATERIAL_GROUP where NUMBER not in (");
        final int _inputSize = numbers.size();
        // Appends exactly size() comma-separated ? marks. An empty set yields "not in ()", which
        // SQLite accepts, so every NUMBER is returned.
        android.arch.persistence.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the placeholder count, or binding would run past the
        // acquired statement's slots.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding follows the set's iteration order, which is fine because NOT IN does not depend
        // on order. A null element binds NULL, and under SQL rules NOT IN with a NULL in the list
        // is never true, so the result is then empty.
        for (Integer _item : numbers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.intValue());
            }
            _argIndex ++;
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Pre-sizes the list to the cursor's row count so the loop does not have to grow it.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Integer _item;
                // Index 0 is NUMBER, the only selected column. A NULL value is added as a null
                // entry rather than skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same lookup as findByNumberValue but takes a boxed Integer. A null argument binds NULL, and
     * NUMBER = NULL matches nothing, so the method then returns null.
     */
    @Override
    public ArMaterialGroup findByNumber(Integer number) {
        final String _sql = "select * from AR_MATERIAL_GROUP where NUMBER = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Unboxing is avoided here so that a null argument does not throw NullPointerException.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, number.intValue());
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("NUMBER");
            final int _cursorIndexOfVersionControl = _cursor.getColumnIndexOrThrow("VERSION_CONTROL");
            final int _cursorIndexOfMinVersion = _cursor.getColumnIndexOrThrow("MIN_VERSION");
            final int _cursorIndexOfMaxVersion = _cursor.getColumnIndexOrThrow("MAX_VERSION");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("END_TIME");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("ICON");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("SORT");
            final int _cursorIndexOfGroupRed = _cursor.getColumnIndexOrThrow("GROUP_RED");
            final int _cursorIndexOfOnlineAt = _cursor.getColumnIndexOrThrow("ONLINE_AT");
            final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("SEQUENCE");
            final int _cursorIndexOfIsRed = _cursor.getColumnIndexOrThrow("IS_RED");
            final int _cursorIndexOfIsIp = _cursor.getColumnIndexOrThrow("IS_IP");
            final int _cursorIndexOfAdSlotId = _cursor.getColumnIndexOrThrow("AD_SLOT_ID");
            final int _cursorIndexOfIpLogo = _cursor.getColumnIndexOrThrow("IP_LOGO");
            final ArMaterialGroup _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                final int _tmpVersionControl;
                _tmpVersionControl = _cursor.getInt(_cursorIndexOfVersionControl);
                final String _tmpMinVersion;
                _tmpMinVersion = _cursor.getString(_cursorIndexOfMinVersion);
                final String _tmpMaxVersion;
                _tmpMaxVersion = _cursor.getString(_cursorIndexOfMaxVersion);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpGroupRed;
                _tmpGroupRed = _cursor.getInt(_cursorIndexOfGroupRed);
                final int _tmpOnlineAt;
                _tmpOnlineAt = _cursor.getInt(_cursorIndexOfOnlineAt);
                final String _tmpSequence;
                _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
                final int _tmpIsRed;
                _tmpIsRed = _cursor.getInt(_cursorIndexOfIsRed);
                final int _tmpIsIp;
                _tmpIsIp = _cursor.getInt(_cursorIndexOfIsIp);
                final String _tmpAdSlotId;
                _tmpAdSlotId = _cursor.getString(_cursorIndexOfAdSlotId);
                final String _tmpIpLogo;
                _tmpIpLogo = _cursor.getString(_cursorIndexOfIpLogo);
                // Positional mapping as in findByNumberValue. Keep both methods in step if the
                // columns or the constructor change.
                _result = new ArMaterialGroup(_tmpId,_tmpNumber,_tmpVersionControl,_tmpMinVersion,_tmpMaxVersion,_tmpEndTime,_tmpIcon,_tmpTitle,_tmpSort,_tmpGroupRed,_tmpOnlineAt,_tmpSequence,_tmpIsRed,_tmpIsIp,_tmpAdSlotId,_tmpIpLogo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Despite the method name, this returns the NUMBER column, not _id, for every group, ordered
     * by SORT ascending. Rows with equal SORT come back in no guaranteed order.
     */
    @Override
    public List<Integer> getAllIds() {
        final String _sql = "select NUMBER from AR_MATERIAL_GROUP order by SORT ASC";
        // Acquired with zero arguments because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Integer _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
