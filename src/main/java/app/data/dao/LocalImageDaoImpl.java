/*
 * Implements LocalImageDao against a RoomDatabase for LOCAL_IMAGE rows keyed by a String IMG_ID.
 * Writes run through insert, delete and update adapters built in the constructor. Each write is
 * wrapped in its own transaction, which rolls back if the adapter throws. Reads bind their
 * argument to a pooled RoomSQLiteQuery and map cursor columns by hand, then close the cursor and
 * release the statement in finally.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.LocalImage;

import java.util.ArrayList;
import java.util.List;

public class LocalImageDaoImpl implements LocalImageDao {
  public LocalImageDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfLocalImage = new LocalImageInsertAdapter(this, database);
    this.__deleteAdapterOfLocalImage = new LocalImageDeleteAdapter(this, database);
    this.__updateAdapterOfLocalImage = new LocalImageUpdateAdapter(this, database);
  }

  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertAdapterOfLocalImage;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfLocalImage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocalImage;

  @Override
  public void insert(final LocalImage obj) {
    this.__db.beginTransaction();
    try {
      // The transaction is marked successful only after the insert returns; otherwise
      // endTransaction rolls it back.
      __insertAdapterOfLocalImage.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Iterable obj) {
    this.__db.beginTransaction();
    try {
      // All elements are inserted within one transaction, so one failing row undoes the whole
      // batch.
      __insertAdapterOfLocalImage.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocalImage obj) {
    this.__db.beginTransaction();
    try {
      // The delete matches on IMG_ID alone, because LocalImageDeleteAdapter binds only that field.
      __deleteAdapterOfLocalImage.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final Iterable obj) {
    this.__db.beginTransaction();
    try {
      __deleteAdapterOfLocalImage.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocalImage obj) {
    this.__db.beginTransaction();
    try {
      __updateAdapterOfLocalImage.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable obj) {
    this.__db.beginTransaction();
    try {
      // Each row is updated by its own IMG_ID, and all of them share one transaction.
      __updateAdapterOfLocalImage.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalImage findById(final String key) {
    final String _sql = "select * from LOCAL_IMAGE where IMG_ID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which no row equals, so findById returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
      // result.
      final int _cursorIndexOfImgId = _cursor.getColumnIndexOrThrow("IMG_ID");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("IMG_PATH");
      final int _cursorIndexOfImgSize = _cursor.getColumnIndexOrThrow("IMG_SIZE");
      final int _cursorIndexOfImgDate = _cursor.getColumnIndexOrThrow("IMG_DATE");
      final int _cursorIndexOfImgEditRecord = _cursor.getColumnIndexOrThrow("IMG_EDIT_RECORD");
      final LocalImage _result;
      // Only the first matching row is mapped; no row gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpImgId;
        _tmpImgId = _cursor.getString(_cursorIndexOfImgId);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        final Integer _tmpImgSize;
        // IMG_SIZE keeps NULL as null, while IMG_DATE just below is read into a primitive long
        // with no NULL check.
        if (_cursor.isNull(_cursorIndexOfImgSize)) {
          _tmpImgSize = null;
        } else {
          _tmpImgSize = _cursor.getInt(_cursorIndexOfImgSize);
        }
        final long _tmpImgDate;
        _tmpImgDate = _cursor.getLong(_cursorIndexOfImgDate);
        final String _tmpImgEditRecord;
        _tmpImgEditRecord = _cursor.getString(_cursorIndexOfImgEditRecord);
        // Arguments are passed in the order the columns were read. The two leading Strings would
        // still compile if swapped.
        _result = new LocalImage(_tmpImgId,_tmpImgPath,_tmpImgSize,_tmpImgDate,_tmpImgEditRecord);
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
    final String _sql = "select IMG_ID from LOCAL_IMAGE ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // The list is presized from the row count, so adding each row never makes it regrow.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String findImgIdByPath(final String path) {
    // The query has no ORDER BY, so if several rows share a path, SQL does not define which IMG_ID
    // comes back.
    final String _sql = "select IMG_ID from LOCAL_IMAGE where IMG_PATH = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL and matches nothing, which gives null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
