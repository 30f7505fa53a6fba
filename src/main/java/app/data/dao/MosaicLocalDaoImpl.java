/*
 * Implements MosaicLocalDao by hand against the MOSAIC_LOCAL_ENTITY table, whose rows are keyed by
 * the mosaic_id string. Each read acquires a pooled RoomSQLiteQuery, runs it on the shared
 * RoomDatabase, and maps cursor rows column by column into a MosaicEntity or a string list,
 * closing the cursor and releasing the query in finally. Each write goes to the insert, delete or
 * update adapter built in the constructor, wrapped in a transaction that commits only if the
 * adapter call returns. The adapters keep a reference to this object and share its database.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.drarerix.came.beautymain.data.MosaicEntity;

import java.util.ArrayList;
import java.util.List;

public class MosaicLocalDaoImpl implements MosaicLocalDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<MosaicEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<MosaicEntity> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<MosaicEntity> updateAdapter;

    public MosaicLocalDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MosaicLocalInsertAdapter(this, database);
        this.deletionAdapter = new MosaicLocalDeleteAdapter(this, database);
        this.updateAdapter = new MosaicLocalUpdateAdapter(this, database);
    }

    @Override
    public List<String> getPaidGoodsIds() {
        // Only rows with status 1 and is_paid 1 count, so a paid row with status 0 is skipped.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select goods_id from  MOSAIC_LOCAL_ENTITY where status=1 and is_paid=1", 0);
        Cursor cursor = this.database.query(query);

        List goodsIds;
        try {
            goodsIds = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                goodsIds.add(cursor.getString(0));
            }

            return goodsIds;
        } finally {
            cursor.close();
            query.release();
        }

    }

    @Override
    public List<MosaicEntity> getVisibleMosaics() {
        // Visible means status 1, and rows come back with the highest sort first, so sort values
        // 3, 7 and 5 are returned as 7, 5, 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from  MOSAIC_LOCAL_ENTITY where status=1 order by sort DESC", 0);
        Cursor cursor = this.database.query(query);

        List mosaics;
        try {
            // Indexes are resolved once per query by column name, so the loop does not depend on
            // the table's column order; a missing column throws IllegalArgumentException before
            // any row is read.
            int mosaicIdIndex = cursor.getColumnIndexOrThrow("mosaic_id");
            int downloadTypeIndex = cursor.getColumnIndexOrThrow("download_type");
            int mosaicNameIndex = cursor.getColumnIndexOrThrow("mosaic_name");
            int thumbnailIndex = cursor.getColumnIndexOrThrow("mosaic_thumbnail");
            int availableIndex = cursor.getColumnIndexOrThrow("is_available");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int fileIndex = cursor.getColumnIndexOrThrow("file");
            int md5Index = cursor.getColumnIndexOrThrow("material_md5");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int paidIndex = cursor.getColumnIndexOrThrow("is_paid");
            int goodsIdIndex = cursor.getColumnIndexOrThrow("goods_id");
            int paidIconIndex = cursor.getColumnIndexOrThrow("paid_icon");
            mosaics = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                // Arguments follow the MosaicEntity constructor order, which is also the column
                // order the insert adapter writes; the int columns are read with getInt.
                MosaicEntity mosaic = new MosaicEntity(cursor.getString(mosaicIdIndex), cursor.getInt(downloadTypeIndex), cursor.getString(mosaicNameIndex), cursor.getString(thumbnailIndex), cursor.getInt(availableIndex), cursor.getInt(statusIndex), cursor.getString(fileIndex), cursor.getString(md5Index), cursor.getInt(sortIndex), cursor.getInt(paidIndex), cursor.getString(goodsIdIndex), cursor.getString(paidIconIndex));
                mosaics.add(mosaic);
            }

            return mosaics;
        } finally {
            cursor.close();
            query.release();
        }

    }

    @Override
    public void insertAll(Iterable<MosaicEntity> entities) {
        // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls
        // back and no entity of the batch is stored.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete(MosaicEntity entity) {
        this.database.beginTransaction();

        try {
            // handle deletes by mosaic_id alone, as bound by MosaicLocalDeleteAdapter, so the
            // other fields of the entity do not affect which row is removed.
            this.deletionAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void insert(MosaicEntity entity) {
        this.database.beginTransaction();

        try {
            // The insert adapter uses INSERT OR REPLACE, so an entity whose mosaic_id already
            // exists overwrites that row.
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void update(MosaicEntity entity) {
        this.database.beginTransaction();

        try {
            // An entity whose mosaic_id has no row changes nothing, since the UPDATE matches zero
            // rows.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void updateAll(Iterable<MosaicEntity> entities) {
        this.database.beginTransaction();

        try {
            // All updates share one transaction and either all take effect or none do.
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteAll(Iterable<MosaicEntity> entities) {
        this.database.beginTransaction();

        try {
            // The whole batch is deleted in one transaction, so a failure on any entity keeps
            // every row.
            this.deletionAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public MosaicEntity getById(String key) {
        // A null key binds NULL, and mosaic_id = NULL matches no row, so the result is then null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from MOSAIC_LOCAL_ENTITY where mosaic_id=? ", 1);
        if(key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }

        Cursor cursor = this.database.query(query);

        MosaicEntity mosaic;
        try {
            int mosaicIdIndex = cursor.getColumnIndexOrThrow("mosaic_id");
            int downloadTypeIndex = cursor.getColumnIndexOrThrow("download_type");
            int mosaicNameIndex = cursor.getColumnIndexOrThrow("mosaic_name");
            int thumbnailIndex = cursor.getColumnIndexOrThrow("mosaic_thumbnail");
            int availableIndex = cursor.getColumnIndexOrThrow("is_available");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int fileIndex = cursor.getColumnIndexOrThrow("file");
            int md5Index = cursor.getColumnIndexOrThrow("material_md5");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int paidIndex = cursor.getColumnIndexOrThrow("is_paid");
            int goodsIdIndex = cursor.getColumnIndexOrThrow("goods_id");
            int paidIconIndex = cursor.getColumnIndexOrThrow("paid_icon");
            // Only the first matching row is mapped, and no match yields null.
            if(cursor.moveToFirst()) {
                mosaic = new MosaicEntity(cursor.getString(mosaicIdIndex), cursor.getInt(downloadTypeIndex), cursor.getString(mosaicNameIndex), cursor.getString(thumbnailIndex), cursor.getInt(availableIndex), cursor.getInt(statusIndex), cursor.getString(fileIndex), cursor.getString(md5Index), cursor.getInt(sortIndex), cursor.getInt(paidIndex), cursor.getString(goodsIdIndex), cursor.getString(paidIconIndex));
            } else {
                mosaic = null;
            }

            return mosaic;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<String> getAllIds() {
        // There is no ORDER BY, so this query sets no order for the ids.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select mosaic_id from MOSAIC_LOCAL_ENTITY ", 0);
        Cursor cursor = this.database.query(query);

        List ids;
        try {
            ids = new ArrayList<String>(cursor.getCount());

            while(cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }

            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }



}
