/*
 * Stores and reads ArDiyMaterial rows in the AR_DIY_MATERIAL table through a Room database. Each
 * write method opens a transaction, hands the entity or batch to one of the three adapters built
 * in the constructor, marks success and ends the transaction, so a batch is committed or rolled
 * back as a whole. The read methods acquire a pooled RoomSQLiteQuery, run it on the same database
 * and map the cursor by hand. Each read then closes the cursor and releases the query in a finally
 * block. All six write methods and three read methods share the one database reference held from
 * construction.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elrovio.camera.ardata.ArDiyMaterial;

import java.util.ArrayList;
import java.util.List;

public class ArDiyMaterialDaoImpl implements ArDiyMaterialDao {
    private final RoomDatabase database;
    /**
     * Deletion and update share Room's base adapter type; its handle and handleMultiple return a
     * changed-row count, which every caller here discards.
     */
    private final EntityDeletionOrUpdateAdapter<ArDiyMaterial> deletionAdapter;
    private final EntityInsertionAdapter<ArDiyMaterial> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ArDiyMaterial> updateAdapter;

    public ArDiyMaterialDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Built once per DAO instance; each adapter receives this DAO and the database, and the
        // write methods reuse them for every call.
        this.insertionAdapter = new ArDiyMaterialInsertAdapter(this, roomDatabase);
        this.deletionAdapter = new ArDiyMaterialDeleteAdapter(this, roomDatabase);
        this.updateAdapter = new ArDiyMaterialUpdateAdapter(this, roomDatabase);
    }

    @Override
    public void insertAll(Iterable<ArDiyMaterial> iterable) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back; with five entities and a failure on the third, none of the five stay stored.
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
        try {
            // A material whose key matches no row changes nothing and raises no error, because the
            // row count returned by handle is ignored.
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
            // handleMultiple binds and runs the update once per element, all inside this one
            // transaction, so a failure part way also undoes the earlier updates.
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
        // acquire takes a pooled query object sized for one argument; the release in the finally
        // block returns it to the pool, so it must not be kept after this method returns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from AR_DIY_MATERIAL where _id = ?", 1);
        // A null id binds SQL NULL, and `_id = NULL` is never true, so a null id always yields
        // null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id.longValue());
        }
        Cursor cursor = this.database.query(query);
        try {
            // Every column index is looked up before the cursor moves, so a renamed or missing
            // column throws IllegalArgumentException even when no row matches.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int groupNumberIndex = cursor.getColumnIndexOrThrow("GROUP_NUMBER");
            int sortIndex = cursor.getColumnIndexOrThrow("SORT");
            int thumbnailIndex = cursor.getColumnIndexOrThrow("THUMBNAIL");
            int versionControlIndex = cursor.getColumnIndexOrThrow("VERSION_CONTROL");
            int minVersionIndex = cursor.getColumnIndexOrThrow("MIN_VERSION");
            int maxVersionIndex = cursor.getColumnIndexOrThrow("MAX_VERSION");
            int endTimeIndex = cursor.getColumnIndexOrThrow("END_TIME");
            int is3dIndex = cursor.getColumnIndexOrThrow("IS_3D");
            int isHairColorIndex = cursor.getColumnIndexOrThrow("IS_HAIR_COLOR");
            int partIndex = cursor.getColumnIndexOrThrow("PART");
            int filePathIndex = cursor.getColumnIndexOrThrow("FILE_PATH");
            int isMaterialDownloadedIndex = cursor.getColumnIndexOrThrow("IS_MATERIAL_DOWNLOADED");
            int is3dDownloadedIndex = cursor.getColumnIndexOrThrow("IS_3D_DOWNLOADED");
            int isHairDownloadIndex = cursor.getColumnIndexOrThrow("IS_HAIR_DOWNLOAD");
            int downloadTimeIndex = cursor.getColumnIndexOrThrow("DOWNLOAD_TIME");
            // Only the first row is mapped; with no rows the method returns null, and any extra
            // rows are ignored.
            if (cursor.moveToFirst()) {
                arDiyMaterial = new ArDiyMaterial();
                arDiyMaterial.setId(cursor.getLong(idIndex));
                arDiyMaterial.setGroupNumber(cursor.getInt(groupNumberIndex));
                arDiyMaterial.setSort(cursor.getInt(sortIndex));
                arDiyMaterial.setThumbnail(cursor.getString(thumbnailIndex));
                arDiyMaterial.setVersionControl(cursor.getInt(versionControlIndex));
                arDiyMaterial.setMinVersion(cursor.getString(minVersionIndex));
                arDiyMaterial.setMaxVersion(cursor.getString(maxVersionIndex));
                arDiyMaterial.setEndTime(cursor.getLong(endTimeIndex));
                arDiyMaterial.setIs3D(cursor.getInt(is3dIndex));
                arDiyMaterial.setIsHairColor(cursor.getInt(isHairColorIndex));
                arDiyMaterial.setPart(cursor.getInt(partIndex));
                arDiyMaterial.setFilePath(cursor.getString(filePathIndex));
                arDiyMaterial.setIsMaterialDownloaded(cursor.getInt(isMaterialDownloadedIndex));
                arDiyMaterial.setIs3DDownloaded(cursor.getInt(is3dDownloadedIndex));
                arDiyMaterial.setIsHairDownloaded(cursor.getInt(isHairDownloadIndex));
                arDiyMaterial.setDownloadTime(cursor.getLong(downloadTimeIndex));
            } else {
                arDiyMaterial = null;
            }
            return arDiyMaterial;
        } finally {
            // Runs after the return value is computed or after an exception, closing the cursor
            // before the query is handed back to the pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Long> getAllIds() {
        // There is no ORDER BY, so the ids come back in whatever order SQLite scans them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select _id from AR_DIY_MATERIAL", 0);
        Cursor cursor = this.database.query(query);
        try {
            // getCount only sizes the list up front; the loop decides how many ids are actually
            // added.
            List<Long> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL _id becomes a null element instead of 0.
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
        // Ids are sorted by SORT ascending; rows with equal SORT values have no defined relative
        // order.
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
