/*
 * Implements the AR_MATERIAL_PAID_INFO access methods by hand over a RoomDatabase. Each write
 * method opens a transaction, passes the bean or beans to one of three statement adapters built in
 * the constructor, marks the transaction successful and ends it in finally, so a thrown exception
 * leaves it unmarked and its changes are rolled back. The two read methods bind their argument
 * into a pooled RoomSQLiteQuery, walk the returned Cursor into entities or ids, and close the
 * cursor and release the query whether or not reading succeeds.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.ArMaterialPaidInfo;

import java.util.ArrayList;
import java.util.List;

public class ArMaterialPaidInfoDaoImpl implements ArMaterialPaidInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfArMaterialPaidInfo;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfArMaterialPaidInfo;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfArMaterialPaidInfo;

    /**
     * Builds the three adapters once; each gets this instance and the same database, so every
     * write runs on the connection whose transaction these methods open.
     */
    public ArMaterialPaidInfoDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfArMaterialPaidInfo = new ArMaterialPaidInfoInsertAdapter(this, database);
        this.__deletionAdapterOfArMaterialPaidInfo = new ArMaterialPaidInfoDeleteAdapter(this, database);
        this.__updateAdapterOfArMaterialPaidInfo = new ArMaterialPaidInfoUpdateAdapter(this, database);
    }

    @Override
    public void insertAll(Iterable<ArMaterialPaidInfo> beans) {
        this.__db.beginTransaction();
        try {
            // One compiled INSERT OR REPLACE statement is reused for each bean; because it runs
            // inside the single transaction, a failure part way through discards the beans already
            // written.
            this.__insertionAdapterOfArMaterialPaidInfo.insert(beans);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(ArMaterialPaidInfo bean) {
        this.__db.beginTransaction();
        try {
            // handle returns the affected row count, which is discarded here, so a bean whose _id
            // matches no row is left unwritten with no error.
            this.__updateAdapterOfArMaterialPaidInfo.handle(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(ArMaterialPaidInfo bean) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfArMaterialPaidInfo.insert(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(ArMaterialPaidInfo bean) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfArMaterialPaidInfo.handle(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<ArMaterialPaidInfo> list) {
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfArMaterialPaidInfo.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<ArMaterialPaidInfo> list) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfArMaterialPaidInfo.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row with the given _id, or null when none matches; a null key binds SQL NULL,
     * and since _id = NULL is never true in SQL, that case also returns null.
     */
    @Override
    public ArMaterialPaidInfo findById(Long key) {
        final String _sql = "select * from AR_MATERIAL_PAID_INFO where _id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, key);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up by name once before reading, and
            // getColumnIndexOrThrow throws if any of these six columns is absent.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("NUMBER");
            final int _cursorIndexOfCategoryNumber = _cursor.getColumnIndexOrThrow("CATEGORY_NUMBER");
            final int _cursorIndexOfGoodsId = _cursor.getColumnIndexOrThrow("GOODS_ID");
            final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("ITEMS");
            final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("IS_PAID");
            final ArMaterialPaidInfo _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // Only _id is checked with isNull, because it maps to a nullable Long; the other
                // columns go straight into ints or Strings.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                } else {
                    _tmpId = null;
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                final int _tmpCategoryNumber;
                _tmpCategoryNumber = _cursor.getInt(_cursorIndexOfCategoryNumber);
                final String _tmpGoodsId;
                _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
                final String _tmpItems;
                _tmpItems = _cursor.getString(_cursorIndexOfItems);
                final int _tmpIsPaid;
                _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                _result = new ArMaterialPaidInfo(_tmpId,_tmpNumber,_tmpCategoryNumber,_tmpGoodsId,_tmpItems,_tmpIsPaid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released back to Room's shared pool;
            // the statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getAllIds() {
        final String _sql = "select _id from AR_MATERIAL_PAID_INFO";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // The list is presized to the row count, so an empty table yields an empty list rather
            // than null.
            final List<Long> result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // Column 0 is the only selected column, _id; a NULL value is kept as a null
                // element.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                result.add(_item);
            }
            return result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
