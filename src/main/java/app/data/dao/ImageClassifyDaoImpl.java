/*
 * Implements the IMAGE_CLASSIFY access methods over a RoomDatabase, where rows are found by the
 * text PATH column and carry an int CLASSIFICATION and a GROUP_FEATURE string that may be NULL.
 * The constructor defines three anonymous statement adapters for replace-insert, delete by path
 * and update by path. Every write method wraps one adapter call in a transaction marked successful
 * only after the call returns, so an exception rolls back the whole call. The read methods run a
 * pooled query, copy each cursor row into an ImageClassify or a path string, and close the cursor
 * and release the query in finally.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.ImageClassify;

import java.util.ArrayList;
import java.util.List;

public class ImageClassifyDaoImpl implements ImageClassifyDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfImageClassify;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfImageClassify;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfImageClassify;

    /**
     * All three adapters are created here as anonymous subclasses bound to the same database these
     * methods open transactions on.
     */
    public ImageClassifyDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfImageClassify = new EntityInsertionAdapter<ImageClassify>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ImageClassify item) {
                // Binding order follows the column list in createQuery: PATH at 1, CLASSIFICATION
                // at 2, GROUP_FEATURE at 3; a null string is bound as SQL NULL rather than passed
                // to bindString.
                if (item.getPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getPath());
                }
                statement.bindLong(2, item.getClassification());
                if (item.getGroupFeature() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getGroupFeature());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means inserting an image that conflicts with an existing row on a
                // unique or primary key replaces that row rather than throwing.
                return "INSERT OR REPLACE INTO `IMAGE_CLASSIFY`(`PATH`,`CLASSIFICATION`,`GROUP_FEATURE`) VALUES (?,?,?)";
            }
        };
        this.__deletionAdapterOfImageClassify = new EntityDeletionOrUpdateAdapter<ImageClassify>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ImageClassify item) {
                // Only PATH is bound, since the delete matches rows by PATH alone; a null path
                // matches nothing because = NULL is never true.
                if (item.getPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getPath());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `IMAGE_CLASSIFY` WHERE `PATH` = ?";
            }
        };
        this.__updateAdapterOfImageClassify = new EntityDeletionOrUpdateAdapter<ImageClassify>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ImageClassify item) {
                if (item.getPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getPath());
                }
                statement.bindLong(2, item.getClassification());
                if (item.getGroupFeature() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getGroupFeature());
                }
                // Parameter 4 is the WHERE value, so the path is bound twice: an item with path p
                // updates the row whose PATH is p and writes p back as its PATH.
                if (item.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getPath());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure throw, which ends the surrounding
                // transaction without it being marked successful.
                return "UPDATE OR ABORT `IMAGE_CLASSIFY` SET `PATH` = ?,`CLASSIFICATION` = ?,`GROUP_FEATURE` = ? WHERE `PATH` = ?";
            }
        };
    }

    @Override
    public void insertAll(Iterable<ImageClassify> beans) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfImageClassify.insert(beans);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(ImageClassify bean) {
        this.__db.beginTransaction();
        try {
            // The updated-row count from handle is ignored, so updating an item whose path is not
            // stored does nothing and reports no error.
            this.__updateAdapterOfImageClassify.handle(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(ImageClassify bean) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfImageClassify.insert(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs exactly the same replace-insert as insert; the two methods differ only in name.
     */
    @Override
    public void upsertClassify(ImageClassify bean) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfImageClassify.insert(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(ImageClassify bean) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfImageClassify.handle(bean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<ImageClassify> list) {
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfImageClassify.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<ImageClassify> list) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfImageClassify.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row whose PATH equals key, or null when none matches; a null key binds NULL and
     * so also yields null.
     */
    @Override
    public ImageClassify findByKey(String key) {
        final String _sql = "select * from IMAGE_CLASSIFY where PATH=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Columns are found by name, so the result does not depend on the table's column
            // order; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("CLASSIFICATION");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("PATH");
            final int _cursorIndexOfGroupFeature = _cursor.getColumnIndexOrThrow("GROUP_FEATURE");
            final ImageClassify _result;
            // Only the first matching row is turned into an ImageClassify, whose constructor takes
            // path, classification and group feature in that order.
            if (_cursor.moveToFirst()) {
                final int _tmpClassification;
                _tmpClassification = _cursor.getInt(_cursorIndexOfClassification);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpGroupFeature;
                _tmpGroupFeature = _cursor.getString(_cursorIndexOfGroupFeature);
                _result = new ImageClassify(_tmpPath,_tmpClassification,_tmpGroupFeature);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getAllIds() {
        // Returns every stored PATH with no ORDER BY, so the order is whatever SQLite returns.
        final String _sql = "select PATH from IMAGE_CLASSIFY ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<String> result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                result.add(_item);
            }
            return result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the entire table into memory; the list is presized to the cursor's row count and is
     * empty, not null, for an empty table.
     */
    @Override
    public List<ImageClassify> getAllClassify() {
        final String _sql = "select * from IMAGE_CLASSIFY";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("CLASSIFICATION");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("PATH");
            final int _cursorIndexOfGroupFeature = _cursor.getColumnIndexOrThrow("GROUP_FEATURE");
            final List<ImageClassify> _result = new ArrayList<ImageClassify>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImageClassify _item;
                final int _tmpClassification;
                _tmpClassification = _cursor.getInt(_cursorIndexOfClassification);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpGroupFeature;
                _tmpGroupFeature = _cursor.getString(_cursorIndexOfGroupFeature);
                _item = new ImageClassify(_tmpPath,_tmpClassification,_tmpGroupFeature);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the paths of rows that have a GROUP_FEATURE value; rows whose GROUP_FEATURE is NULL,
     * as bound when getGroupFeature() returns null, are skipped.
     */
    @Override
    public List<String> getGroupFeaturePaths() {
        final String _sql = "select PATH from IMAGE_CLASSIFY where GROUP_FEATURE is not null";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<String> result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                result.add(_item);
            }
            return result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
