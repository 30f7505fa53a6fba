/*
 * Room DAO implementation for FR_ENTITY. It wraps three adapters, for insert, delete and update,
 * plus raw queries, around one RoomDatabase. Every write runs inside its own transaction: begin,
 * call the adapter, mark success, then end in finally. The two reads build a pooled
 * RoomSQLiteQuery, map the cursor by hand and always close the cursor and release the statement,
 * even when mapping throws.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elrovio.camera.facerecognition.FrEntity;

import java.util.ArrayList;
import java.util.List;

public class FrEntityDaoImpl implements FrDao {
    /**
     * Delete and update share Room's EntityDeletionOrUpdateAdapter type; the SQL each one runs
     * comes from its own createQuery.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFrEntity;
    private final EntityInsertionAdapter __insertionAdapterOfFrEntity;
    /**
     * The same database is passed to every adapter, so they all run their statements on the
     * transactions opened here.
     */
    private final RoomDatabase __roomDatabase;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFrEntity;

    /**
     * All three adapters are built eagerly, so the DAO is fully usable as soon as it is
     * constructed.
     */
    public FrEntityDaoImpl(RoomDatabase __db) {
        this.__roomDatabase = __db;
        this.__insertionAdapterOfFrEntity = new FrInsertAdapter(this, __db);
        this.__deletionAdapterOfFrEntity = new FrDeleteAdapter(this, __db);
        this.__updateAdapterOfFrEntity = new FrEntityUpdateAdapter(this, __db);
    }

    @Override
    public void insertAll(Iterable<FrEntity> entityList) {
        // setTransactionSuccessful is reached only if the adapter call returns normally. If it
        // throws, endTransaction in finally rolls back, so a batch of 10 where the 7th row fails
        // leaves none of the 10 written.
        this.__roomDatabase.beginTransaction();
        try {
            this.__insertionAdapterOfFrEntity.insert(entityList);
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public void insert(FrEntity entity) {
        this.__roomDatabase.beginTransaction();
        try {
            this.__insertionAdapterOfFrEntity.insert(entity);
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<FrEntity> entityList) {
        this.__roomDatabase.beginTransaction();
        try {
            // handleMultiple runs the adapter's statement once per entity, all within this single
            // transaction.
            this.__deletionAdapterOfFrEntity.handleMultiple(entityList);
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public void delete(FrEntity entity) {
        this.__roomDatabase.beginTransaction();
        try {
            this.__deletionAdapterOfFrEntity.handle(entity);
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<FrEntity> entityList) {
        this.__roomDatabase.beginTransaction();
        try {
            this.__updateAdapterOfFrEntity.handleMultiple(entityList);
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public void update(FrEntity entity) {
        this.__roomDatabase.beginTransaction();
        try {
            this.__updateAdapterOfFrEntity.handle(entity);
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public FrEntity getById(Integer id) {
        // The second argument is the number of placeholders, here 1. The statement comes from a
        // shared pool and must be released, which the finally block below does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from FR_ENTITY where id = ?", 1);
        // A null id binds NULL, and the SQL test id = NULL is never true, so the query returns no
        // row and the method returns null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, (long) id.intValue());
        }
        Cursor _cursor = this.__roomDatabase.query(_statement);
        try {
            // Column positions are looked up by name; if the table lacks any of these columns,
            // getColumnIndexOrThrow throws IllegalArgumentException.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfFaceVerbsString = _cursor.getColumnIndexOrThrow("faceVerbsString");
            int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("lastShowTime");
            int _cursorIndexOfScanCount = _cursor.getColumnIndexOrThrow("scanCount");
            int _cursorIndexOfAskUserNameCount = _cursor.getColumnIndexOrThrow("askUserNameCount");
            int _cursorIndexOfTodayHasAsk = _cursor.getColumnIndexOrThrow("todayHasAsk");
            FrEntity frEntity = null;
            // Only the first row is read; an empty cursor leaves frEntity null.
            if (_cursor.moveToFirst()) {
                // Six columns go through the constructor, and the remaining three are applied by
                // the setters that follow.
                FrEntity frEntity2 = new FrEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfGender), _cursor.getInt(_cursorIndexOfColor), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfFaceVerbsString), _cursor.getString(_cursorIndexOfLastShowTime));
                frEntity2.setScanCount(_cursor.getInt(_cursorIndexOfScanCount));
                frEntity2.setAskUserNameCount(_cursor.getInt(_cursorIndexOfAskUserNameCount));
                // todayHasAsk is stored as an integer; any nonzero value reads as true, matching
                // the 1 or 0 written by FrEntityUpdateAdapter.
                frEntity2.setTodayHasAsk(_cursor.getInt(_cursorIndexOfTodayHasAsk) != 0);
                frEntity = frEntity2;
            }
            return frEntity;
        } finally {
            // Closing the cursor before releasing the statement returns the statement to the pool
            // with no open reader.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Integer> getAllIds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select id from FR_ENTITY", 0);
        Cursor _cursor = this.__roomDatabase.query(_statement);
        try {
            // The list is sized to the row count up front, so it does not need to grow while
            // filling.
            List arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is the only selected column, id; a NULL id yields a null list entry
                // instead of 0.
                arrayList.add(_cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0)));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
