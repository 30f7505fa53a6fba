/*
 * Stores and reads PurchaseEntity rows in the PURCHASE table through a Room database. Writes
 * follow one pattern: begin a transaction, pass the entity or batch to the insert, update or
 * delete adapter created in the constructor, mark success, and end the transaction in a finally
 * block so any exception rolls the work back. findById and getAllIds acquire a pooled
 * RoomSQLiteQuery, read the cursor, and close the cursor and release the query whatever the
 * outcome.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.drarerix.came.billing.PurchaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDaoImpl implements PurchaseDao {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<PurchaseEntity> deletionAdapter;
    private final EntityInsertionAdapter<PurchaseEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<PurchaseEntity> updateAdapter;

    public PurchaseDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The three adapters receive this DAO and the database and are reused by every write call.
        this.insertionAdapter = new PurchaseInsertAdapter(this, roomDatabase);
        this.deletionAdapter = new PurchaseDeleteAdapter(this, roomDatabase);
        this.updateAdapter = new PurchaseUpdateAdapter(this, roomDatabase);
    }

    @Override
    public void insert(PurchaseEntity purchaseEntity) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(purchaseEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PurchaseEntity purchaseEntity) {
        this.database.beginTransaction();
        try {
            // The changed-row count from handle is ignored, so updating or deleting a purchase
            // with no stored row ends silently with no error.
            this.updateAdapter.handle(purchaseEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(PurchaseEntity purchaseEntity) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(purchaseEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(Iterable<PurchaseEntity> iterable) {
        this.database.beginTransaction();
        try {
            // One transaction covers the whole batch; an exception on any element leaves none of
            // the batch inserted.
            this.insertionAdapter.insert(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<PurchaseEntity> iterable) {
        this.database.beginTransaction();
        try {
            // handleMultiple runs the statement once per element inside the transaction opened
            // above.
            this.updateAdapter.handleMultiple(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<PurchaseEntity> iterable) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(iterable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public PurchaseEntity findById(Long id) {
        PurchaseEntity purchaseEntity;
        // A null id binds NULL; `_ID=NULL` is never true in SQL, so the lookup then returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from PURCHASE where _ID=? ", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id.longValue());
        }
        Cursor cursor = this.database.query(query);
        try {
            // All six column indexes are resolved before reading, so a missing column throws even
            // when no row matches.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_ID");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("ACCESS_TOKEN");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("SKU");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("RECEIPT");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("SIGNATURE");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("ITEM_TYPE");
            if (cursor.moveToFirst()) {
                // Only the first row is used; values go to the constructor by position, so its
                // parameter order must match the column order read above, and a NULL _ID stays
                // null.
                purchaseEntity = new PurchaseEntity(cursor.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow)), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6));
            } else {
                purchaseEntity = null;
            }
            return purchaseEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Long> getAllIds() {
        // There is no ORDER BY, so the id order is whatever SQLite produces.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select _ID from PURCHASE ", 0);
        Cursor cursor = this.database.query(query);
        try {
            List<Long> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL _ID is kept as a null element rather than 0.
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
