/*
 * Stores and queries FilterGroup rows in the FILTER_GROUP table. Writes go through three entity
 * adapters built once in the constructor, and each write method runs in its own transaction, so a
 * batch either commits as a whole or is rolled back. Reads acquire a pooled RoomSQLiteQuery, bind
 * any arguments, run it on the shared RoomDatabase and copy the cursor into plain objects. Every
 * read closes the cursor and releases the query in a finally block. NUMBER serves as the lookup
 * key for findByKey, findNumbersIn and getAllIds.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FilterGroupDaoImpl implements FilterGroupDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<FilterGroup> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<FilterGroup> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<FilterGroup> updateAdapter;

    /**
     * Each adapter gets this DAO and the database. Room adapters keep a compiled statement that is
     * reused across calls, so they are created once here rather than on every write.
     */
    public FilterGroupDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new FilterGroupInsertAdapter(this, roomDatabase);
        this.deleteAdapter = new FilterGroupDeleteAdapter(this, roomDatabase);
        this.updateAdapter = new FilterGroupUpdateAdapter(this, roomDatabase);
    }

    @Override
    public void insertAll(Iterable<FilterGroup> list) {
        // setTransactionSuccessful runs only if insert returns normally. endTransaction in finally
        // then either commits or rolls back the whole batch. For example, if the third of five
        // rows throws, the first two inserts are undone as well.
        database.beginTransaction();
        try {
            insertAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(FilterGroup group) {
        // Same commit-or-rollback pattern as insertAll; an exception from the insert skips
        // setTransactionSuccessful and reaches the caller after the rollback.
        database.beginTransaction();
        try {
            insertAdapter.insert(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    @Override
    public void deleteAll(Iterable<FilterGroup> list) {
        this.database.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per entity and returns the total count of rows
            // removed. That count is dropped here, so entities that match no row pass without
            // notice.
            this.deleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Integer> findDownloadFailedNumbers() {
        // Selects the NUMBER of every row whose IS_DOWNLOAD equals -1. The query has no
        // placeholders, so the argument count is 0.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select NUMBER from FILTER_GROUP where IS_DOWNLOAD = -1", 0);
        Cursor cursor = this.database.query(statement);
        try {
            // getCount sizes the list to the row total in advance. Each row becomes one element,
            // in the order SQLite returns them; this query sets no ORDER BY.
            List<Integer> integerList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Integer integerItem;
                // A NULL NUMBER is kept as a null element rather than skipped, so the list length
                // always equals the row count.
                if (cursor.isNull(0)) {
                    integerItem = null;
                } else {
                    integerItem = cursor.getInt(0);
                }
                integerList.add(integerItem);
            }
            return integerList;
        } finally {
            // Closing the cursor and releasing the query back to Room's pool happen even when
            // reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void delete(FilterGroup group) {
        this.database.beginTransaction();
        try {
            // handle runs one DELETE for this entity inside the transaction; as in deleteAll, the
            // count of affected rows is discarded.
            this.deleteAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<FilterGroup> list) {
        this.database.beginTransaction();
        try {
            // The shared update statement runs once per entity. An exception part-way through
            // rolls back the updates already made in this batch.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(FilterGroup group) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public FilterGroup findByKey(Integer num) {
        // Binds num as the single argument. With num null it binds NULL, and NUMBER = NULL matches
        // no row, so the method returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from FILTER_GROUP where NUMBER = ?", 1);
        if (num == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, num);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up by name rather than assumed from select *. A missing
            // column makes getColumnIndexOrThrow throw IllegalArgumentException before any row is
            // read.
            final int idIndex = _cursor.getColumnIndexOrThrow("_id");
            final int numberIndex = _cursor.getColumnIndexOrThrow("NUMBER");
            final int versionControlIndex = _cursor.getColumnIndexOrThrow("VERSION_CONTROL");
            final int minVersionIndex = _cursor.getColumnIndexOrThrow("MIN_VERSION");
            final int maxVersionIndex = _cursor.getColumnIndexOrThrow("MAX_VERSION");
            final int fileIndex = _cursor.getColumnIndexOrThrow("FILE");
            final int iconIndex = _cursor.getColumnIndexOrThrow("ICON");
            final int unionIconIndex = _cursor.getColumnIndexOrThrow("UNION_ICON");
            final int isPaidIndex = _cursor.getColumnIndexOrThrow("IS_PAID");
            final int paidInfoIndex = _cursor.getColumnIndexOrThrow("PAID_INFO");
            final int recommendIndex = _cursor.getColumnIndexOrThrow("RECOMMEND");
            final int isCurrentVsersionIndex = _cursor.getColumnIndexOrThrow("IS_CURRENT_VSERSION");
            final int samplePictureIndex = _cursor.getColumnIndexOrThrow("SAMPLE_PICTURE");
            final int titleIndex = _cursor.getColumnIndexOrThrow("TITLE");
            final int descriptionIndex = _cursor.getColumnIndexOrThrow("DESCRIPTION");
            final int countIndex = _cursor.getColumnIndexOrThrow("COUNT");
            final int isDownloadIndex = _cursor.getColumnIndexOrThrow("IS_DOWNLOAD");
            final int isDownloadingIndex = _cursor.getColumnIndexOrThrow("IS_DOWNLOADING");
            final int downloadTimeIndex = _cursor.getColumnIndexOrThrow("DOWNLOAD_TIME");
            final int isUseIndex = _cursor.getColumnIndexOrThrow("IS_USE");
            final int oldDataIndex = _cursor.getColumnIndexOrThrow("OLD_DATA");
            final int autoDownloadIndex = _cursor.getColumnIndexOrThrow("AUTO_DOWNLOAD");
            final int isInternalIndex = _cursor.getColumnIndexOrThrow("IS_INTERNAL");
            final int expandIndex = _cursor.getColumnIndexOrThrow("EXPAND");
            final int moneyIndex = _cursor.getColumnIndexOrThrow("MONEY");
            final int sortIndex = _cursor.getColumnIndexOrThrow("SORT");
            final int isInIndex = _cursor.getColumnIndexOrThrow("IS_IN");
            final int repeatInfoIndex = _cursor.getColumnIndexOrThrow("REPEAT_INFO");
            final int isRecommendIndex = _cursor.getColumnIndexOrThrow("IS_RECOMMEND");
            final int isContainRecommendFilterIndex = _cursor.getColumnIndexOrThrow("IS_CONTAIN_RECOMMEND_FILTER");
            final int idGroupExplainIndex = _cursor.getColumnIndexOrThrow("ID_GROUP_EXPLAIN");
            FilterGroup _result = null;
            // Only the first row is read, so if several rows share the NUMBER the rest are
            // ignored. With no rows, _result stays null and null is returned.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // _id and SORT are the only columns checked for NULL, because they map to boxed
                // fields. The other int, long and String columns are read directly.
                if (_cursor.isNull(idIndex)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(idIndex);
                }
                int _tmpNumber;
                _tmpNumber = _cursor.getInt(numberIndex);
                int _tmpVersionControl;
                _tmpVersionControl = _cursor.getInt(versionControlIndex);
                String _tmpMinVersion;
                _tmpMinVersion = _cursor.getString(minVersionIndex);
                String _tmpMaxVersion;
                _tmpMaxVersion = _cursor.getString(maxVersionIndex);
                String _tmpFile;
                _tmpFile = _cursor.getString(fileIndex);
                String _tmpIcon;
                _tmpIcon = _cursor.getString(iconIndex);
                String _tmpUnionIcon;
                _tmpUnionIcon = _cursor.getString(unionIconIndex);
                int _tmpIsPaid;
                _tmpIsPaid = _cursor.getInt(isPaidIndex);
                String _tmpPaidInfo;
                _tmpPaidInfo = _cursor.getString(paidInfoIndex);
                int _tmpRecommend;
                _tmpRecommend = _cursor.getInt(recommendIndex);
                String _tmpSamplePicture;
                _tmpSamplePicture = _cursor.getString(samplePictureIndex);
                String _tmpTitle;
                _tmpTitle = _cursor.getString(titleIndex);
                String _tmpDescription;
                _tmpDescription = _cursor.getString(descriptionIndex);
                int _tmpCount;
                _tmpCount = _cursor.getInt(countIndex);
                int _tmpIsDownload;
                _tmpIsDownload = _cursor.getInt(isDownloadIndex);
                boolean _tmpIsDownloading;
                final int _tmp;
                // Boolean fields are stored as integers, and any non-zero value counts as true: 1
                // or -1 gives true, 0 gives false. IS_USE, OLD_DATA, IS_INTERNAL and EXPAND follow
                // the same rule.
                _tmp = _cursor.getInt(isDownloadingIndex);
                _tmpIsDownloading = _tmp != 0;
                long _tmpDownloadTime;
                _tmpDownloadTime = _cursor.getLong(downloadTimeIndex);
                boolean _tmpIsUse;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(isUseIndex);
                _tmpIsUse = _tmp_1 != 0;
                boolean _tmpOld_data;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(oldDataIndex);
                _tmpOld_data = _tmp_2 != 0;
                int _tmpAutoDownload;
                _tmpAutoDownload = _cursor.getInt(autoDownloadIndex);
                boolean _tmpIsInternal;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(isInternalIndex);
                _tmpIsInternal = _tmp_3 != 0;
                boolean _tmpExpand;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(expandIndex);
                _tmpExpand = _tmp_4 != 0;
                String _tmpMoney;
                _tmpMoney = _cursor.getString(moneyIndex);
                final Integer _tmpSort;
                if (_cursor.isNull(sortIndex)) {
                    _tmpSort = null;
                } else {
                    _tmpSort = _cursor.getInt(sortIndex);
                }
                // The constructor takes 25 values. The six columns read below it are not
                // constructor parameters, so they are copied in through setters after
                // construction.
                _result = new FilterGroup(_tmpId, _tmpNumber, _tmpVersionControl, _tmpMinVersion, _tmpMaxVersion, _tmpFile, _tmpIcon, _tmpUnionIcon, _tmpIsPaid, _tmpPaidInfo, _tmpRecommend, _tmpSamplePicture, _tmpTitle, _tmpDescription, _tmpCount, _tmpIsDownload, _tmpIsDownloading, _tmpDownloadTime, _tmpIsUse, _tmpOld_data, _tmpAutoDownload, _tmpIsInternal, _tmpExpand, _tmpMoney, _tmpSort);
                _result.setIsCurrentversion(_cursor.getInt(isCurrentVsersionIndex));
                _result.setIsIn(_cursor.getInt(isInIndex));
                _result.setRepeatInfo(_cursor.getString(repeatInfoIndex));
                _result.setIsRecommend(_cursor.getInt(isRecommendIndex));
                _result.setIsContainRecommendFilter(_cursor.getInt(isContainRecommendFilterIndex));
                _result.setGroupExplainId(_cursor.getString(idGroupExplainIndex));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Integer> findNumbersIn(Set<Integer> numbers) {
        // The IN list is built at run time because its length depends on the set. For {3, 7} the
        // SQL becomes select NUMBER from FILTER_GROUP where NUMBER in (?,?), and 3 and 7 bind to
        // indexes 1 and 2 in the set's iteration order.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select NUMBER from FILTER_GROUP where NUMBER in (");
        final int _inputSize;
        // A null set throws NullPointerException here; an empty set appends no placeholders.
        _inputSize = numbers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql;
        _sql = _stringBuilder.toString();
        final int _argCount;
        // The argument count must equal the number of placeholders, because acquire sizes the
        // query's bind slots from it.
        _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement;
        _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex;
        _argIndex = 1;
        // _argIndex starts at 1 because SQLite bind indexes are 1-based. A null element binds
        // NULL, which the IN test never matches.
        for (Integer _item : numbers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor;
        _cursor = this.database.query(_statement);
        try {
            final List<Integer> _result;
            // The result holds only the input numbers that exist in the table, one entry per
            // matching row, so a NUMBER stored twice would appear twice.
            _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item_1;
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getInt(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Integer> getAllIds() {
        // Returns NUMBER rather than _id for every row, matching the key that findByKey looks up.
        // NULL values become null elements.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from FILTER_GROUP", 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
