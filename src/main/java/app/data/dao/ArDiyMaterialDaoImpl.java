package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elrovio.camera.ardata.ArDiyMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for ArDiyMaterial; writes are wrapped in transactions that roll back when the adapter
 * throws.
 */
public class ArDiyMaterialDaoImpl implements ArDiyMaterialDao {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<ArDiyMaterial> deletionAdapter;
    private final EntityInsertionAdapter<ArDiyMaterial> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ArDiyMaterial> updateAdapter;

    public ArDiyMaterialDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new ArDiyMaterialInsertAdapter(this, roomDatabase);
        this.deletionAdapter = new ArDiyMaterialDeleteAdapter(this, roomDatabase);
        this.updateAdapter = new ArDiyMaterialUpdateAdapter(this, roomDatabase);
    }

    @Override
    public void insertAll(Iterable<ArDiyMaterial> iterable) {
        // One transaction covers the whole batch: either every material is inserted or none are.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(ArDiyMaterial arDiyMaterial) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(arDiyMaterial);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(ArDiyMaterial arDiyMaterial) {
        this.database.beginTransaction();
        // endTransaction in finally runs even on error; without setTransactionSuccessful the
        // delete is rolled back.
        try {
            this.deletionAdapter.handle(arDiyMaterial);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(ArDiyMaterial arDiyMaterial) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(arDiyMaterial);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<ArDiyMaterial> iterable) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<ArDiyMaterial> iterable) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ArDiyMaterial findById(Long id) {
        ArDiyMaterial arDiyMaterial;
        // The pooled query must be released after use; the finally block below does so.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from AR_DIY_MATERIAL where _id = ?", 1);
        // Binding NULL makes "_id = ?" match nothing, so a null id returns null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id.longValue());
        }
        Cursor cursor = this.database.query(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("GROUP_NUMBER");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("SORT");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("THUMBNAIL");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("VERSION_CONTROL");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("MIN_VERSION");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("MAX_VERSION");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("END_TIME");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("IS_3D");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("IS_HAIR_COLOR");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("PART");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("FILE_PATH");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("IS_MATERIAL_DOWNLOADED");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("IS_3D_DOWNLOADED");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("IS_HAIR_DOWNLOAD");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("DOWNLOAD_TIME");
            // Only the first row is mapped; an empty result yields null.
            if (cursor.moveToFirst()) {
                arDiyMaterial = new ArDiyMaterial();
                // Unlike the Purchase lookup, the id is read with getLong, so a NULL _id would
                // come back as 0 rather than null.
                arDiyMaterial.setId(cursor.getLong(columnIndexOrThrow));
                // Integer columns read via getInt also turn a NULL into 0, so a missing value and
                // zero look the same here.
                arDiyMaterial.setGroupNumber(cursor.getInt(columnIndexOrThrow2));
                arDiyMaterial.setSort(cursor.getInt(columnIndexOrThrow3));
                // String columns stay null when the stored value is NULL.
                arDiyMaterial.setThumbnail(cursor.getString(columnIndexOrThrow4));
                arDiyMaterial.setVersionControl(cursor.getInt(columnIndexOrThrow5));
                arDiyMaterial.setMinVersion(cursor.getString(columnIndexOrThrow6));
                arDiyMaterial.setMaxVersion(cursor.getString(columnIndexOrThrow7));
                arDiyMaterial.setEndTime(cursor.getLong(columnIndexOrThrow8));
                arDiyMaterial.setIs3D(cursor.getInt(columnIndexOrThrow9));
                arDiyMaterial.setIsHairColor(cursor.getInt(columnIndexOrThrow10));
                arDiyMaterial.setPart(cursor.getInt(columnIndexOrThrow11));
                arDiyMaterial.setFilePath(cursor.getString(columnIndexOrThrow12));
                arDiyMaterial.setIsMaterialDownloaded(cursor.getInt(columnIndexOrThrow13));
                arDiyMaterial.setIs3DDownloaded(cursor.getInt(columnIndexOrThrow14));
                arDiyMaterial.setIsHairDownloaded(cursor.getInt(columnIndexOrThrow15));
                arDiyMaterial.setDownloadTime(cursor.getLong(columnIndexOrThrow16));
            } else {
                arDiyMaterial = null;
            }
            return arDiyMaterial;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Long> getAllIds() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select _id from AR_DIY_MATERIAL", 0);
        Cursor cursor = this.database.query(query);
        try {
            // The list is presized to the row count to avoid regrowth during the copy.
            List<Long> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is _id, the only selected column; NULL entries are kept as null.
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Long> findIdsByGroup(long groupNumber) {
        // Ids come back ordered by SORT ascending within the given group; an unknown group returns
        // an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select _id from AR_DIY_MATERIAL where GROUP_NUMBER = ? order by SORT asc", 1);
        query.bindLong(1, groupNumber);
        Cursor cursor = this.database.query(query);
        try {
            List<Long> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
