/*
 * Implements ChatDao against one RoomDatabase held in __db. Writes go through three statement
 * adapters that are created once in the constructor. Reads build pooled RoomSQLiteQuery statements
 * and map cursor rows by hand. Every write wraps its adapter call in beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception leaves the transaction unmarked and
 * rolls its changes back. Every read closes its cursor and releases its statement in a finally
 * block.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renvozo.template.bean.Chat;

import java.util.ArrayList;
import java.util.List;

public class ChatDaoImpl implements ChatDao {
  /**
   * The adapters are built on this same database, so adapter statements and hand-written queries
   * all go through one RoomDatabase.
   */
  public ChatDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfChat = new ChatInsertAdapter(this, database);
    this.__deleteAdapterOfChat = new ChatDeleteAdapter(this, database);
    this.__updateAdapterOfChat = new ChatUpdateAdapter(this, database);
  }

  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertAdapterOfChat;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfChat;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChat;

  @Override
  public void insertChat(final Chat obj) {
    this.__db.beginTransaction();
    // setTransactionSuccessful runs only if the insert returns normally. endTransaction in the
    // finally block then commits, or rolls back when an exception skipped the marking.
    try {
      __insertAdapterOfChat.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Iterable obj) {
    this.__db.beginTransaction();
    try {
      // The whole Iterable is inserted inside one transaction, so a failure on any element rolls
      // back every row inserted before it.
      __insertAdapterOfChat.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChat(final Chat obj) {
    this.__db.beginTransaction();
    try {
      // Deletes by ID only, as ChatDeleteAdapter binds nothing else. A Chat whose ID matches no
      // row changes nothing.
      __deleteAdapterOfChat.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final Iterable obj) {
    this.__db.beginTransaction();
    try {
      __deleteAdapterOfChat.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChat(final Chat obj) {
    this.__db.beginTransaction();
    try {
      __updateAdapterOfChat.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable obj) {
    this.__db.beginTransaction();
    try {
      // As with deleteAll, every element is updated in one transaction, and a failure undoes the
      // whole batch.
      __updateAdapterOfChat.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Chat findById(final Float key) {
    final String _sql = "select * from CHAT where ID = ?";
    // acquire takes a statement from Room's shared pool, sized for one argument. release in the
    // finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL. In SQL, ID = NULL is never true, so the method then returns
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindDouble(_argIndex, key);
    }
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // Column indexes are looked up by name once. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("ID");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("UID");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("CONTENT");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("ROLE");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("TIME");
      final int _cursorIndexOfChatFail = _cursor.getColumnIndexOrThrow("CHAT_FAIL");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("IMAGE");
      final int _cursorIndexOfHasimg = _cursor.getColumnIndexOrThrow("HASIMG");
      final int _cursorIndexOfUploadState = _cursor.getColumnIndexOrThrow("UPLOAD_STATE");
      final Chat _result;
      // Only the first row is mapped; when no row matches, the result is null.
      if (_cursor.moveToFirst()) {
        final java.lang.Float _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getFloat(_cursorIndexOfId);
        }
        final java.lang.String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final java.lang.String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final java.lang.Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final java.lang.String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final java.lang.Boolean _tmpChatFail;
        final java.lang.Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfChatFail)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfChatFail);
        }
        // CHAT_FAIL is stored as an integer: NULL gives null, 0 gives false, and any other value,
        // such as 1 or 2, gives true. This reverses the 1/0 encoding in ChatInsertAdapter.
        _tmpChatFail = _tmp == null ? null : _tmp != 0;
        final java.lang.String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final java.lang.Integer _tmpHasimg;
        if (_cursor.isNull(_cursorIndexOfHasimg)) {
          _tmpHasimg = null;
        } else {
          _tmpHasimg = _cursor.getInt(_cursorIndexOfHasimg);
        }
        final java.lang.Integer _tmpUploadState;
        if (_cursor.isNull(_cursorIndexOfUploadState)) {
          _tmpUploadState = null;
        } else {
          _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        }
        // Values are passed in the order the columns were read. uid, content, time and image are
        // all Strings, so swapping them would still compile and silently mix up fields.
        _result = new Chat(_tmpId,_tmpUid,_tmpContent,_tmpRole,_tmpTime,_tmpChatFail,_tmpImage,_tmpHasimg,_tmpUploadState);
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
  public List<Float> getIdsByUser(final String useId) {
    final String _sql = "select ID  from CHAT where UID = ? order by UID desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user ID binds NULL and matches no row, which gives an empty list rather than null.
    if (useId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, useId);
    }
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // The list is presized to the row count. Rows with a NULL ID add a null entry instead of
      // being skipped.
      final List<Float> _result = new ArrayList<Float>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final java.lang.Float _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getFloat(0);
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
  public List<Float> getAllIds() {
    final String _sql = "select ID from CHAT";
    // The query has no placeholders, so the pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final List<Float> _result = new ArrayList<Float>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final java.lang.Float _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getFloat(0);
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
