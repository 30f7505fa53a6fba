/*
 * Implements FilterDao by hand over a RoomDatabase. Three adapter objects built in the constructor
 * run the inserts, updates and deletes. The finders acquire a pooled RoomSQLiteQuery, bind the
 * key, run it and read the cursor. Each batch write runs under a single transaction, so it commits
 * all of its items or none. Id lists go through queryIds and full rows through readFilter; both
 * paths close the cursor and release the query in finally, even when reading throws.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for FILTER rows; every write runs in one transaction that rolls back when the adapter
 * throws.
 */
public class FilterDaoImpl implements FilterDao {
    /**
     * Shared by the adapters, the transactions and every query, so all of them act on the same
     * database.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Filter> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<Filter> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Filter> updateAdapter;

    public FilterDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new FilterInsertAdapter(this, database);
        this.deletionAdapter = new FilterDeleteAdapter(this, database);
        this.updateAdapter = new FilterUpdateAdapter(this, database);
    }

    @Override
    public void insert(Filter filter) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(filter);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(Iterable<Filter> items) {
        database.beginTransaction();
        try {
            // All items go in under one transaction, so if the third of three items fails, the
            // first two are undone as well.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Filter filter) {
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here; a filter that
            // matches no row changes nothing and raises no error.
            updateAdapter.handle(filter);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<Filter> items) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(Filter filter) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(filter);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<Filter> items) {
        database.beginTransaction();
        try {
            // handleMultiple runs the delete for each item inside the one transaction, so a
            // failure partway leaves every row in place.
            deletionAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Filter findById(Integer key) {
        // The second argument is the count of placeholders; the pooled query goes back to the pool
        // through release in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from FILTER where filter_id=?", 1);
        // A null key binds NULL, which `filter_id = ?` never matches, so the method then returns
        // null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, key);
        }
        Cursor cursor = database.query(query);
        try {
            // Only the first row is read; any later rows with the same filter_id are ignored, and
            // no row at all gives null.
            return cursor.moveToFirst() ? readFilter(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Integer> findIdsByGroup(int groupNumber) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select FILTER_ID from FILTER where group_number = ?", 1);
        query.bindLong(1, groupNumber);
        return queryIds(query);
    }

    @Override
    public List<Integer> findCollectedIds() {
        // Only rows whose is_collection is exactly 1 count, newest collect_time first: times 100,
        // 300 and 200 come back as 300, 200, 100.
        return queryIds(RoomSQLiteQuery.acquire(
                "select FILTER_ID from FILTER where is_collection = 1 order by collect_time desc", 0));
    }

    @Override
    public List<Integer> getAllIds() {
        // No order by clause, so the ids come in whatever order SQLite returns.
        return queryIds(RoomSQLiteQuery.acquire("select FILTER_ID from FILTER", 0));
    }

    private List<Integer> queryIds(RoomSQLiteQuery query) {
        Cursor cursor = database.query(query);
        try {
            List<Integer> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // isNull is checked first so a NULL FILTER_ID stays a null element; getInt alone
                // would not tell it apart from a number.
                ids.add(cursor.isNull(0) ? null : cursor.getInt(0));
            }
            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Reads the row the cursor is on; the columns are those FilterInsertAdapter writes. */
    private static Filter readFilter(Cursor cursor) {
        Filter filter = new Filter();
        // Columns are found by name, so a column missing from the result throws rather than
        // shifting the others. Only _id, FILTER_ID and GROUP_ID keep NULL as null; the other
        // numeric columns take whatever getInt or getLong returns for NULL.
        int column = cursor.getColumnIndexOrThrow("_id");
        filter.setId(cursor.isNull(column) ? null : cursor.getLong(column));
        column = cursor.getColumnIndexOrThrow("FILTER_ID");
        filter.setFilterId(cursor.isNull(column) ? null : cursor.getInt(column));
        filter.setBeautyAlpha(cursor.getInt(cursor.getColumnIndexOrThrow("BEAUTY_ALPHA")));
        filter.setFilterPath(cursor.getString(cursor.getColumnIndexOrThrow("FILTER_PATH")));
        filter.setAlpha(cursor.getInt(cursor.getColumnIndexOrThrow("ALPHA")));
        filter.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("THUMBNAIL")));
        filter.setDarkType(cursor.getInt(cursor.getColumnIndexOrThrow("DARK_TYPE")));
        // DARK_AFTER is stored as a number and any non-zero value reads as true, so 2 gives true
        // just as 1 does.
        filter.setDarkAfter(cursor.getInt(cursor.getColumnIndexOrThrow("DARK_AFTER")) != 0);
        filter.setForceOpenDark(cursor.getInt(cursor.getColumnIndexOrThrow("FORCE_OPEN_DARK")));
        filter.setForceOpenBlur(cursor.getInt(cursor.getColumnIndexOrThrow("FORCE_OPEN_BLUR")));
        filter.setStaticsID(cursor.getString(cursor.getColumnIndexOrThrow("STATICS_ID")));
        filter.setWeight(cursor.getInt(cursor.getColumnIndexOrThrow("WEIGHT")));
        filter.setMaxCount(cursor.getInt(cursor.getColumnIndexOrThrow("MAX_COUNT")));
        filter.setNeedBodyMask(cursor.getString(cursor.getColumnIndexOrThrow("NEED_BODY_MASK")));
        filter.setNeedHairMask(cursor.getString(cursor.getColumnIndexOrThrow("NEED_HAIR_MASK")));
        filter.setEn(cursor.getString(cursor.getColumnIndexOrThrow("EN")));
        filter.setZh(cursor.getString(cursor.getColumnIndexOrThrow("ZH")));
        filter.setTw(cursor.getString(cursor.getColumnIndexOrThrow("TW")));
        filter.setJp(cursor.getString(cursor.getColumnIndexOrThrow("JP")));
        filter.setKo(cursor.getString(cursor.getColumnIndexOrThrow("KO")));
        filter.setPt(cursor.getString(cursor.getColumnIndexOrThrow("PT")));
        filter.setEs(cursor.getString(cursor.getColumnIndexOrThrow("ES")));
        filter.setVi(cursor.getString(cursor.getColumnIndexOrThrow("VI")));
        filter.setTh(cursor.getString(cursor.getColumnIndexOrThrow("TH")));
        filter.setIn(cursor.getString(cursor.getColumnIndexOrThrow("IN")));
        filter.setGroupNumber(cursor.getInt(cursor.getColumnIndexOrThrow("GROUP_NUMBER")));
        // Kept as an int; findCollectedIds matches only the value 1, so a row holding 2 here is
        // left out of that list.
        filter.setIsCollection(cursor.getInt(cursor.getColumnIndexOrThrow("IS_COLLECTION")));
        filter.setAlphaBeautify(cursor.getInt(cursor.getColumnIndexOrThrow("ALPHA_BEAUTIFY")));
        column = cursor.getColumnIndexOrThrow("GROUP_ID");
        filter.setGroupId(cursor.isNull(column) ? null : cursor.getLong(column));
        filter.setNeedNewMode(cursor.getString(cursor.getColumnIndexOrThrow("NEED_NEW_MODE")));
        filter.setSamplePicture(cursor.getString(cursor.getColumnIndexOrThrow("SAMPLE_PICTURE")));
        filter.setFile(cursor.getString(cursor.getColumnIndexOrThrow("FILE")));
        filter.setIsDownload(cursor.getInt(cursor.getColumnIndexOrThrow("IS_DOWNLOAD")));
        filter.setIsRecommend(cursor.getInt(cursor.getColumnIndexOrThrow("IS_RECOMMEND")));
        filter.setCollectTime(cursor.getLong(cursor.getColumnIndexOrThrow("COLLECT_TIME")));
        return filter;
    }
}
