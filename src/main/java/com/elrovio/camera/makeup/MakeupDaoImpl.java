/*
 * Implements MakeupDao over a RoomDatabase. Writes go through three statement adapters built once
 * in the constructor, and reads build a RoomSQLiteQuery and map cursor rows into MakeupEntity by
 * column name. Every write method opens a transaction, runs its adapter, marks the transaction
 * successful and ends it in finally. If the adapter throws, the transaction is never marked and
 * its changes roll back. Reads open no transaction, and each read closes its cursor and releases
 * its query in finally on both the return and the exception path.
 */
package com.elrovio.camera.makeup;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MakeupDaoImpl implements MakeupDao {

    /**
     * The same database the three adapters are bound to, so their statements run inside the
     * transactions opened on it here.
     */
    private final RoomDatabase database;

    /**
     * Runs INSERT OR REPLACE over all seventeen columns and backs insert, insertAll,
     * insertOrReplace and replaceAll.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes by _id only; the other fields of the passed entity play no part.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites every column of the row whose _id matches the entity.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public MakeupDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each adapter is handed this DAO and the database; the SQL itself comes from each
        // adapter's createQuery.
        this.insertionAdapter = new MakeupInsertionAdapter(this, database);
        this.deletionAdapter = new MakeupDeletionAdapter(this, database);
        this.updateAdapter = new MakeupUpdateAdapter(this, database);
    }

    @Override
    public void deleteEntity(MakeupEntity makeupEntity) {
        // Begin, mark successful only after the work, then end in finally. If handle throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        database.beginTransaction();
        try {
            deletionAdapter.handle(makeupEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void replaceAll(List<MakeupEntity> makeupEntities) {
        database.beginTransaction();
        try {
            // The REPLACE rule makes this an upsert per element. Rows absent from the list stay,
            // so the table does not become equal to the list.
            insertionAdapter.insert(makeupEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(MakeupEntity makeupEntity) {
        // Delegates so the transaction handling lives in one place.
        deleteEntity(makeupEntity);
    }

    @Override
    public void updateEntity(MakeupEntity makeupEntity) {
        database.beginTransaction();
        try {
            updateAdapter.handle(makeupEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(MakeupEntity makeupEntity) {
        database.beginTransaction();
        try {
            // Same body as updateEntity. An entity whose _id has no row updates nothing and
            // inserts nothing.
            updateAdapter.handle(makeupEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(List<MakeupEntity> makeupEntityList) {
        database.beginTransaction();
        try {
            // All elements are updated in one transaction, so a failure on any element also rolls
            // back the elements handled before it.
            updateAdapter.handleMultiple(makeupEntityList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<MakeupEntity> makeupEntities) {
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(makeupEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<MakeupEntity> iterable) {
        database.beginTransaction();
        try {
            // Same as the List overload; Java picks that overload for List arguments and this one
            // for other Iterables.
            deletionAdapter.handleMultiple(iterable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(MakeupEntity makeupEntity) {
        database.beginTransaction();
        try {
            // Binding calls getType, which may derive and cache a type on the entity, so the
            // stored row can carry a type the caller never set.
            insertionAdapter.insert(makeupEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(Iterable<MakeupEntity> iterable) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(iterable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertOrReplace(MakeupEntity makeupEntity) {
        database.beginTransaction();
        try {
            // Same statement as insert, because REPLACE already overwrites an existing row with
            // the same _id.
            insertionAdapter.insert(makeupEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<MakeupEntity> iterable) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(iterable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public MakeupEntity getById(Integer key) {
        // Acquires a pooled query with one argument slot; the finally block must release it back
        // to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from MAKEUP_ENTITY where _id=?", 1);
        // A null key binds SQL NULL. Since _id = NULL is never true, the method then returns null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, key.intValue());
        }
        Cursor cursor = database.query(query);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if the table lacks a column, so the schema and this
            // mapping must change together.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int alphaIndex = cursor.getColumnIndexOrThrow("alpha");
            int defaultAlphaIndex = cursor.getColumnIndexOrThrow("default_alpha");
            int isInternalIndex = cursor.getColumnIndexOrThrow("is_internal");
            int versionControlIndex = cursor.getColumnIndexOrThrow("version_control");
            int minVersionIndex = cursor.getColumnIndexOrThrow("min_version");
            int maxVersionIndex = cursor.getColumnIndexOrThrow("max_version");
            int redEndTimeIndex = cursor.getColumnIndexOrThrow("red_end_time");
            int autoDownloadIndex = cursor.getColumnIndexOrThrow("auto_download");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int iconIndex = cursor.getColumnIndexOrThrow("icon");
            int fileIndex = cursor.getColumnIndexOrThrow("file");
            int isDownloadedIndex = cursor.getColumnIndexOrThrow("is_downloaded");
            int applyModelIndex = cursor.getColumnIndexOrThrow("apply_model");
            MakeupEntity makeupEntity = null;
            // Only the first row is read; _id is the primary key, so there is at most one. No row
            // leaves the result null.
            if (cursor.moveToFirst()) {
                // Arguments follow the Room constructor's order. The two boolean columns are
                // stored as integers and read back as true for any non-zero value, and
                // red_end_time is read as a long.
                makeupEntity = new MakeupEntity(cursor.getInt(idIndex), cursor.getString(nameIndex), cursor.getInt(typeIndex), cursor.getInt(alphaIndex), cursor.getInt(defaultAlphaIndex), cursor.getInt(isInternalIndex) != 0, cursor.getInt(versionControlIndex), cursor.getString(minVersionIndex), cursor.getString(maxVersionIndex), cursor.getLong(redEndTimeIndex), cursor.getInt(autoDownloadIndex), cursor.getInt(sortIndex), cursor.getInt(categoryIdIndex), cursor.getString(iconIndex), cursor.getString(fileIndex), cursor.getInt(isDownloadedIndex) != 0, cursor.getInt(applyModelIndex));
            }
            return makeupEntity;
        } finally {
            // Runs on both the return and the exception path, so the cursor and the pooled query
            // are never leaked.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<MakeupEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from MAKEUP_ENTITY", 0);
        Cursor cursor = database.query(query);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int alphaIndex = cursor.getColumnIndexOrThrow("alpha");
            int defaultAlphaIndex = cursor.getColumnIndexOrThrow("default_alpha");
            int isInternalIndex = cursor.getColumnIndexOrThrow("is_internal");
            int versionControlIndex = cursor.getColumnIndexOrThrow("version_control");
            int minVersionIndex = cursor.getColumnIndexOrThrow("min_version");
            int maxVersionIndex = cursor.getColumnIndexOrThrow("max_version");
            int redEndTimeIndex = cursor.getColumnIndexOrThrow("red_end_time");
            int autoDownloadIndex = cursor.getColumnIndexOrThrow("auto_download");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int iconIndex = cursor.getColumnIndexOrThrow("icon");
            int fileIndex = cursor.getColumnIndexOrThrow("file");
            int isDownloadedIndex = cursor.getColumnIndexOrThrow("is_downloaded");
            int applyModelIndex = cursor.getColumnIndexOrThrow("apply_model");
            // Presized to the row count. An empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
                arrayList.add(new MakeupEntity(cursor.getInt(idIndex), cursor.getString(nameIndex), cursor.getInt(typeIndex), cursor.getInt(alphaIndex), cursor.getInt(defaultAlphaIndex), cursor.getInt(isInternalIndex) != 0, cursor.getInt(versionControlIndex), cursor.getString(minVersionIndex), cursor.getString(maxVersionIndex), cursor.getLong(redEndTimeIndex), cursor.getInt(autoDownloadIndex), cursor.getInt(sortIndex), cursor.getInt(categoryIdIndex), cursor.getString(iconIndex), cursor.getString(fileIndex), cursor.getInt(isDownloadedIndex) != 0, cursor.getInt(applyModelIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Integer> getAllIds() {
        Integer num;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select _id from MAKEUP_ENTITY", 0);
        Cursor cursor = database.query(query);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is _id, the only selected column. A NULL there becomes a null element
                // instead of being read as 0.
                if (cursor.isNull(0)) {
                    num = null;
                } else {
                    num = Integer.valueOf(cursor.getInt(0));
                }
                arrayList.add(num);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
