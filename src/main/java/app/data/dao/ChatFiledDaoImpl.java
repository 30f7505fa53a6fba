/*
 * Implements ChatFiledDao over the CHAT_FILED table of a Room database. Writes go through three
 * adapters built once in the constructor around the same database, and each write runs inside its
 * own transaction. Reads acquire a pooled RoomSQLiteQuery, bind the arguments, walk the Cursor
 * into either a ChatFiled or a list of _id values, and then close the cursor and release the query
 * in a finally block.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.ChatFiled;

import java.util.ArrayList;
import java.util.List;

/**
 * CHAT_FILED 表 dao
 */
public class ChatFiledDaoImpl implements ChatFiledDao {
    /**
     * Shared database handle; every write opens a transaction on it and every read queries through
     * it.
     */
    private final RoomDatabase __db;
    /**
     * Used by insert and insertAll.
     */
    private final EntityInsertionAdapter<ChatFiled> __insertionAdapterOfChatFiled;
    /**
     * Used by update and updateAll.
     */
    private final EntityDeletionOrUpdateAdapter<ChatFiled> __updateAdapterOfChatFiled;
    /**
     * Used by delete and deleteAll.
     */
    private final EntityDeletionOrUpdateAdapter<ChatFiled> __deletionAdapterOfChatFiled;

    /**
     * Each adapter gets this DAO and the same database, so all writes from one instance target one
     * database.
     */
    public ChatFiledDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatFiled = new ChatFiledInsertAdapter(this, __db);
        this.__updateAdapterOfChatFiled = new ChatFiledUpdateAdapter(this, __db);
        this.__deletionAdapterOfChatFiled = new ChatFiledDeleteAdapter(this, __db);
    }

    @Override
    public void insertAll(Iterable<ChatFiled> entities) {
        // setTransactionSuccessful is the last step in the try block, so if the adapter throws,
        // endTransaction in finally rolls back. For a batch of three where the third fails, the
        // first two are not kept either.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChatFiled.insert(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(ChatFiled chatFiled) {
        // The single-row write uses the same begin, mark-successful, end order as insertAll.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChatFiled.insert(chatFiled);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(ChatFiled entity) {
        this.__db.beginTransaction();
        try {
            // handle returns the number of affected rows, and this method discards it, so a delete
            // that matches nothing fails silently.
            this.__deletionAdapterOfChatFiled.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(ChatFiled entity) {
        this.__db.beginTransaction();
        try {
            // handle's affected-row count is discarded here as well, so an update whose key
            // matches no row passes silently.
            this.__updateAdapterOfChatFiled.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<ChatFiled> entities) {
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update for each entity inside this one transaction, so a
            // failure part-way undoes the earlier rows.
            this.__updateAdapterOfChatFiled.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<ChatFiled> entities) {
        this.__db.beginTransaction();
        try {
            // As with updateAll, every delete in the batch commits or rolls back together.
            this.__deletionAdapterOfChatFiled.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public ChatFiled findById(Long key) {
        // The second argument to acquire is the number of bind placeholders. The query object is
        // pooled and must be released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from CHAT_FILED where _id = ?", 1);
        // Binding NULL makes the WHERE clause "_id = NULL", which SQLite never treats as true, so
        // a null key yields a null result.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, key);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // getColumnIndexOrThrow throws if a column is missing from the select * result, before
            // any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("UID");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("TOKEN");
            final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("IMAGE_PATH");
            final int _cursorIndexOfUploadState = _cursor.getColumnIndexOrThrow("UPLOAD_STATE");
            final ChatFiled _result;
            // Only the first row is mapped. With no matching row, the result is null.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // Each column is tested with isNull first, so a NULL stays null in the wrapper
                // type instead of becoming 0 from getLong or getInt.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpImagePath;
                if (_cursor.isNull(_cursorIndexOfImagePath)) {
                    _tmpImagePath = null;
                } else {
                    _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
                }
                final Integer _tmpUploadState;
                if (_cursor.isNull(_cursorIndexOfUploadState)) {
                    _tmpUploadState = null;
                } else {
                    _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
                }
                // Constructor arguments go in the order id, uid, token, image path, upload state.
                _result = new ChatFiled(_tmpId, _tmpUid, _tmpToken, _tmpImagePath, _tmpUploadState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both return and exception; the cursor is closed before the query goes back
            // to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getAllIds() {
        // This query has no filter and no ORDER BY, so ids come back in whatever order SQLite
        // yields them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select _id from CHAT_FILED", 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // The list is presized to the cursor's row count. An empty table gives an empty list,
            // never null.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // Index 0 is the only selected column, _id.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getIdsByToken(String token) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select _id from CHAT_FILED where TOKEN = ? order by TOKEN asc", 1);
        // A null token binds NULL, which matches no row, so the result is an empty list.
        if (token == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, token);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getIdsByUserId(String uid) {
        // Ids are returned in ascending _id order. A null uid returns an empty list, as with a
        // null token.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select _id from CHAT_FILED where UID = ? order by _id asc", 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getIdsByImagePath(String localPath) {
        // This query matches on exact path equality and has no ordering clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select _id from CHAT_FILED where IMAGE_PATH = ?", 1);
        if (localPath == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, localPath);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getIdsByUserAndState(String uid, int uploadState) {
        // Two placeholders are bound: 1 is the uid and 2 is the upload state.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select _id from CHAT_FILED where UID = ? and UPLOAD_STATE = ? order by _id asc", 2);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // uploadState is a primitive int, so it has no null branch and is bound as a long. For
        // example, uid "u1" with state 2 selects rows where UID = 'u1' and UPLOAD_STATE = 2.
        _statement.bindLong(2, uploadState);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getIdsByTokenAndState(String token, int uploadState) {
        // The token filter is combined with an exact upload-state match, bound the same way as in
        // getIdsByUserAndState.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select _id from CHAT_FILED where TOKEN = ? and UPLOAD_STATE = ? order by TOKEN asc", 2);
        if (token == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, token);
        }
        _statement.bindLong(2, uploadState);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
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
