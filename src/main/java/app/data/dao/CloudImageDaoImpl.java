/*
 * Stores and reads CloudImage rows in the CLOUD_IMAGE table through a RoomDatabase supplied by the
 * caller. Each read acquires a pooled RoomSQLiteQuery, binds its arguments, and walks the returned
 * Cursor; the cursor is closed and the query released in a finally block. Each write hands the
 * entity to one of three adapters built in the constructor and wraps that call in a database
 * transaction. The adapters get this instance and the same database, so reads and writes share one
 * database object. A failed write rolls back, because setTransactionSuccessful is reached only
 * after the adapter call returns.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.CloudImage;

import java.util.ArrayList;
import java.util.List;

public class CloudImageDaoImpl implements CloudImageDao {
    private final RoomDatabase database;
    /**
     * Insertion uses its own adapter, and deletion and update each have a separate
     * EntityDeletionOrUpdateAdapter, all bound to the database given to the constructor.
     */
    private final EntityInsertionAdapter<CloudImage> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CloudImage> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<CloudImage> updateAdapter;

    public CloudImageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CloudImageInsertAdapter(this, database);
        this.deletionAdapter = new CloudImageDeleteAdapter(this, database);
        this.updateAdapter = new CloudImageUpdateAdapter(this, database);
    }

    @Override
    public List<Long> findImageIdsByUserId(String userId) {
        // Ids come back newest first by _id; for example, stored ids 4, 9 and 2 are returned as 9,
        // 4, 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select _id from CLOUD_IMAGE where user_id = ? order by _id desc", 1);
        // A null userId is bound as SQL NULL, and since user_id = NULL is never true in SQL, the
        // list is then empty.
        if(userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }

        Cursor cursor = this.database.query(query);

        List<Long> ids;
        try {
            // The list is sized from getCount so it does not grow while copying; a NULL _id
            // becomes a null element, not 0.
            ids = new ArrayList<Long>(cursor.getCount());
            while(cursor.moveToNext()) {
                Long id = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                ids.add(id);
            }

            return ids;
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled query even
            // when reading a row throws.
            cursor.close();
            query.release();
        }

    }

    @Override
    public List<Long> getAllIds() {
        // Unlike findImageIdsByUserId, this query has no ORDER BY, so it sets no order for the
        // ids.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select _id from CLOUD_IMAGE", 0);
        Cursor cursor = this.database.query(query);

        List<Long> ids;
        try {
            ids = new ArrayList<Long>(cursor.getCount());

            while(cursor.moveToNext()) {
                Long _id = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                ids.add(_id);
            }

            return ids;
        } finally {
            cursor.close();
            query.release();
        }

    }
    @Override
    public CloudImage findById(Long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CLOUD_IMAGE where _id=?", 1);
        if(id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id.longValue());
        }

        Cursor cursor = this.database.query(query);

        CloudImage image;
        try {
            // Column indexes are looked up once by name before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // result.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int userIdIndex = cursor.getColumnIndexOrThrow("USER_ID");
            int imgIdIndex = cursor.getColumnIndexOrThrow("IMG_ID");
            int imgUrlIndex = cursor.getColumnIndexOrThrow("IMG_URL");
            int imgSizeIndex = cursor.getColumnIndexOrThrow("IMG_SIZE");
            int imgPathIndex = cursor.getColumnIndexOrThrow("IMG_PATH");
            int isDownloadIndex = cursor.getColumnIndexOrThrow("IS_DOWNLOAD");
            int imgScoreIndex = cursor.getColumnIndexOrThrow("IMG_SCORE");
            boolean downloaded;
            // At most the first row is used; with no match the method returns null instead of
            // throwing.
            if(cursor.moveToFirst()) {
                // The parameter id is reused to hold the _id stored in the row.
                id = cursor.isNull(idIndex)?null:Long.valueOf(cursor.getLong(idIndex));
                String user = cursor.getString(userIdIndex);
                String imgid = cursor.getString(imgIdIndex);
                String imgurl = cursor.getString(imgUrlIndex);
                Integer imgsize;
                if(cursor.isNull(imgSizeIndex)) {
                    imgsize = null;
                } else {
                    imgsize = Integer.valueOf(cursor.getInt(imgSizeIndex));
                }
                String imgpaht = cursor.getString(imgPathIndex);
                Integer isdowload;
                if(cursor.isNull(isDownloadIndex)) {
                    isdowload = null;
                } else {
                    isdowload = Integer.valueOf(cursor.getInt(isDownloadIndex));
                }
                // IS_DOWNLOAD maps to a three-state Boolean: NULL stays null, 0 gives false, and
                // any other value, such as 2, gives true.
                Boolean isdownloadb = null;
                if(isdowload != null) {
                    downloaded = isdowload.intValue() != 0;
                    isdownloadb = Boolean.valueOf(downloaded);
                }
                float imageScore =  cursor.getFloat(imgScoreIndex);
                // The constructor takes the score before the path, unlike the order the columns
                // are read above, so the arguments must keep this order.
                image = new CloudImage(id, user, imgid, imgurl, imgsize, imageScore, imgpaht, isdownloadb);

            } else {
                image = null;
            }

            return image;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertAll(Iterable<CloudImage> images) {
        // The write runs in a transaction. endTransaction in finally commits only if
        // setTransactionSuccessful was reached, so if the adapter throws part way through, no
        // image of the batch is stored.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(images);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void insert(CloudImage image) {
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(image);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete(CloudImage image) {
        this.database.beginTransaction();

        try {
            // handle deletes the row that matches the entity through the delete adapter; an
            // exception skips setTransactionSuccessful and the change is rolled back.
            this.deletionAdapter.handle(image);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void update(CloudImage image) {
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(image);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteAll(Iterable<CloudImage> images) {
        this.database.beginTransaction();

        try {
            // All images in the Iterable are removed in one transaction, so an exception for any
            // entity leaves none of them deleted.
            this.deletionAdapter.handleMultiple(images);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void updateAll(Iterable<CloudImage> images) {
        this.database.beginTransaction();

        try {
            // Updates for every image share one transaction and either all take effect or none do.
            this.updateAdapter.handleMultiple(images);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
