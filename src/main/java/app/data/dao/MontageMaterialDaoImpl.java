/*
 * Implements MontageMaterialDao over a RoomDatabase for the MONTAGE_MATERIAL_ENTITY table. Each
 * read acquires a pooled RoomSQLiteQuery, binds its arguments by 1-based index, runs it through
 * __db.query, and maps the cursor rows to MontageMaterialEntity objects or plain strings. The
 * cursor is closed and the statement released in a finally block. Writes go through three adapters
 * that the constructor creates, each wrapped in its own transaction, so a failure partway through
 * a batch rolls back the whole call. Several queries match material_gender against the caller's
 * value or the fixed value 3.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elrovio.camera.montage.MontageMaterialEntity;

import java.util.ArrayList;
import java.util.List;

public class MontageMaterialDaoImpl implements MontageMaterialDao {
  /**
   * The one database handle shared by every query here and by all three adapters.
   */
  private final RoomDatabase __db;

  /**
   * Reached only through insert and insertAll; the insertion adapter decides how conflicting rows
   * are handled.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfMontageMaterialEntity;

  /**
   * Reached only through update and updateAll.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfMontageMaterialEntity;

  /**
   * Reached only through delete and deleteAll.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfMontageMaterialEntity;

  /**
   * The adapters receive both this DAO and the same database, so every write runs against the
   * connection that the transactions below open.
   */
  public MontageMaterialDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMontageMaterialEntity = new MontageMaterialInsertAdapter(this, __db);
    this.__updateAdapterOfMontageMaterialEntity = new MontageMaterialUpdateAdapter(this, __db);
    this.__deletionAdapterOfMontageMaterialEntity = new MontageMaterialDeleteAdapter(this, __db);
  }

  @Override
  public List<MontageMaterialEntity> findAllMaterials() {
    // Every column is selected, with no WHERE or ORDER BY, so the row order is whatever SQLite
    // returns.
    final String _sql = "select * from  MONTAGE_MATERIAL_ENTITY";
    // The second argument is the number of bind slots and must match the placeholders in the SQL,
    // which is 0 here. The statement comes from a pool and has to be released afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so a renamed column fails here instead of
      // reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("material_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("file_url");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfMaterialType = _cursor.getColumnIndexOrThrow("material_type");
      final int _cursorIndexOfMaterialSort = _cursor.getColumnIndexOrThrow("material_sort");
      final int _cursorIndexOfMaterialDownloadType = _cursor.getColumnIndexOrThrow("material_download_type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfMaterialIsAvailable = _cursor.getColumnIndexOrThrow("material_is_available");
      final int _cursorIndexOfMaterialGender = _cursor.getColumnIndexOrThrow("material_gender");
      final int _cursorIndexOfMaterialIsNewGirl = _cursor.getColumnIndexOrThrow("material_is_new_girl");
      final int _cursorIndexOfMaterialIsNewMan = _cursor.getColumnIndexOrThrow("material_is_new_man");
      final int _cursorIndexOfMaterialIsPaid = _cursor.getColumnIndexOrThrow("material_is_paid");
      final int _cursorIndexOfMaterialGoodsId = _cursor.getColumnIndexOrThrow("material_goods_id");
      final int _cursorIndexOfMaterialSampleUrl = _cursor.getColumnIndexOrThrow("material_sample_url");
      final int _cursorIndexOfMaterialLimitVersion = _cursor.getColumnIndexOrThrow("material_limit_version");
      // The list is sized from the row count, so an empty table yields an empty list, never null.
      final List<MontageMaterialEntity> _result = new ArrayList<MontageMaterialEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MontageMaterialEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMaterialId;
        _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpMaterialName;
        _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpFileUrl;
        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final int _tmpMaterialType;
        _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
        final int _tmpMaterialSort;
        _tmpMaterialSort = _cursor.getInt(_cursorIndexOfMaterialSort);
        final int _tmpMaterialDownloadType;
        _tmpMaterialDownloadType = _cursor.getInt(_cursorIndexOfMaterialDownloadType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMaterialIsAvailable;
        _tmpMaterialIsAvailable = _cursor.getInt(_cursorIndexOfMaterialIsAvailable);
        final int _tmpMaterialGender;
        _tmpMaterialGender = _cursor.getInt(_cursorIndexOfMaterialGender);
        final int _tmpMaterialIsNewGirl;
        _tmpMaterialIsNewGirl = _cursor.getInt(_cursorIndexOfMaterialIsNewGirl);
        final int _tmpMaterialIsNewMan;
        _tmpMaterialIsNewMan = _cursor.getInt(_cursorIndexOfMaterialIsNewMan);
        final int _tmpMaterialIsPaid;
        _tmpMaterialIsPaid = _cursor.getInt(_cursorIndexOfMaterialIsPaid);
        final String _tmpMaterialGoodsId;
        _tmpMaterialGoodsId = _cursor.getString(_cursorIndexOfMaterialGoodsId);
        final String _tmpMaterialSampleUrl;
        _tmpMaterialSampleUrl = _cursor.getString(_cursorIndexOfMaterialSampleUrl);
        final String _tmpMaterialLimitVersion;
        _tmpMaterialLimitVersion = _cursor.getString(_cursorIndexOfMaterialLimitVersion);
        // The arguments are positional: 19 values in exactly the order the entity constructor
        // declares. Swapping two parameters of the same type, for example two of the int flags,
        // would compile but store values in the wrong fields.
        _item = new MontageMaterialEntity(_tmpId,_tmpMaterialId,_tmpCategoryId,_tmpMaterialName,_tmpIconUrl,_tmpFileUrl,_tmpMd5,_tmpMaterialType,_tmpMaterialSort,_tmpMaterialDownloadType,_tmpStatus,_tmpMaterialIsAvailable,_tmpMaterialGender,_tmpMaterialIsNewGirl,_tmpMaterialIsNewMan,_tmpMaterialIsPaid,_tmpMaterialGoodsId,_tmpMaterialSampleUrl,_tmpMaterialLimitVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when mapping throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findAllMaterialIds() {
    // Only one column is selected, so each row's value is read from cursor index 0 below.
    final String _sql = "select material_id from  MONTAGE_MATERIAL_ENTITY";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
  public List<String> findPaidGoodsIds() {
    // Only rows whose material_is_paid is exactly 1 qualify, so any other value, or NULL, is left
    // out of the result.
    final String _sql = "select material_goods_id from  MONTAGE_MATERIAL_ENTITY where material_is_paid = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
  public void insertAll(Iterable<MontageMaterialEntity> beans) {
    // The transaction makes the whole batch atomic. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row inserted earlier in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMontageMaterialEntity.insert(beans);
      // This must run last inside the try block. Marking success before the work finishes would
      // commit a partial batch.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits if success was marked and otherwise rolls back. It sits in finally
      // so the transaction is never left open.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(MontageMaterialEntity bean) {
    __db.beginTransaction();
    try {
      // Even a single insert gets its own transaction, so it commits or rolls back as one unit.
      __insertionAdapterOfMontageMaterialEntity.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MontageMaterialEntity bean) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows it changed, and that count is discarded here. A bean
      // whose key matches no row is therefore skipped without any signal to the caller.
      __updateAdapterOfMontageMaterialEntity.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MontageMaterialEntity bean) {
    __db.beginTransaction();
    try {
      // As with update, the count of deleted rows is dropped, so deleting a bean that is not
      // stored does nothing and raises no error.
      __deletionAdapterOfMontageMaterialEntity.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the update adapter over every bean, in a single transaction.
   */
  @Override
  public void updateAll(Iterable<MontageMaterialEntity> beans) {
    __db.beginTransaction();
    try {
      // If handleMultiple throws on any bean, the beans already updated in this call are rolled
      // back with it.
      __updateAdapterOfMontageMaterialEntity.handleMultiple(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the deletion adapter over every bean, in a single transaction.
   */
  @Override
  public void deleteAll(Iterable<MontageMaterialEntity> beans) {
    __db.beginTransaction();
    try {
      // A failure on one bean rolls back the deletions already made for the earlier beans.
      __deletionAdapterOfMontageMaterialEntity.handleMultiple(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MontageMaterialEntity> findMaterialsByCategoryAndGender(String categoryId,
      int gender) {
    // Rows must have a matching category, status 1, and a gender equal to the argument or to 3,
    // and they come back sorted by material_sort from highest to lowest. For example, gender 1
    // returns rows whose gender is 1 or 3, while rows with gender 2 are excluded. A null
    // categoryId binds NULL, and "= NULL" never matches, so the result is empty.
    final String _sql = "select * from  MONTAGE_MATERIAL_ENTITY where category_id = ? and status=1 and material_gender IN (?,3) order by material_sort DESC";
    // Two bind slots here: the category first, then the gender.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    // The int gender is widened to long for binding; it fills the first entry of the IN list.
    _statement.bindLong(_argIndex, gender);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("material_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("file_url");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfMaterialType = _cursor.getColumnIndexOrThrow("material_type");
      final int _cursorIndexOfMaterialSort = _cursor.getColumnIndexOrThrow("material_sort");
      final int _cursorIndexOfMaterialDownloadType = _cursor.getColumnIndexOrThrow("material_download_type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfMaterialIsAvailable = _cursor.getColumnIndexOrThrow("material_is_available");
      final int _cursorIndexOfMaterialGender = _cursor.getColumnIndexOrThrow("material_gender");
      final int _cursorIndexOfMaterialIsNewGirl = _cursor.getColumnIndexOrThrow("material_is_new_girl");
      final int _cursorIndexOfMaterialIsNewMan = _cursor.getColumnIndexOrThrow("material_is_new_man");
      final int _cursorIndexOfMaterialIsPaid = _cursor.getColumnIndexOrThrow("material_is_paid");
      final int _cursorIndexOfMaterialGoodsId = _cursor.getColumnIndexOrThrow("material_goods_id");
      final int _cursorIndexOfMaterialSampleUrl = _cursor.getColumnIndexOrThrow("material_sample_url");
      final int _cursorIndexOfMaterialLimitVersion = _cursor.getColumnIndexOrThrow("material_limit_version");
      final List<MontageMaterialEntity> _result = new ArrayList<MontageMaterialEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MontageMaterialEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMaterialId;
        _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpMaterialName;
        _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpFileUrl;
        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final int _tmpMaterialType;
        _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
        final int _tmpMaterialSort;
        _tmpMaterialSort = _cursor.getInt(_cursorIndexOfMaterialSort);
        final int _tmpMaterialDownloadType;
        _tmpMaterialDownloadType = _cursor.getInt(_cursorIndexOfMaterialDownloadType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMaterialIsAvailable;
        _tmpMaterialIsAvailable = _cursor.getInt(_cursorIndexOfMaterialIsAvailable);
        final int _tmpMaterialGender;
        _tmpMaterialGender = _cursor.getInt(_cursorIndexOfMaterialGender);
        final int _tmpMaterialIsNewGirl;
        _tmpMaterialIsNewGirl = _cursor.getInt(_cursorIndexOfMaterialIsNewGirl);
        final int _tmpMaterialIsNewMan;
        _tmpMaterialIsNewMan = _cursor.getInt(_cursorIndexOfMaterialIsNewMan);
        final int _tmpMaterialIsPaid;
        _tmpMaterialIsPaid = _cursor.getInt(_cursorIndexOfMaterialIsPaid);
        final String _tmpMaterialGoodsId;
        _tmpMaterialGoodsId = _cursor.getString(_cursorIndexOfMaterialGoodsId);
        final String _tmpMaterialSampleUrl;
        _tmpMaterialSampleUrl = _cursor.getString(_cursorIndexOfMaterialSampleUrl);
        final String _tmpMaterialLimitVersion;
        _tmpMaterialLimitVersion = _cursor.getString(_cursorIndexOfMaterialLimitVersion);
        _item = new MontageMaterialEntity(_tmpId,_tmpMaterialId,_tmpCategoryId,_tmpMaterialName,_tmpIconUrl,_tmpFileUrl,_tmpMd5,_tmpMaterialType,_tmpMaterialSort,_tmpMaterialDownloadType,_tmpStatus,_tmpMaterialIsAvailable,_tmpMaterialGender,_tmpMaterialIsNewGirl,_tmpMaterialIsNewMan,_tmpMaterialIsPaid,_tmpMaterialGoodsId,_tmpMaterialSampleUrl,_tmpMaterialLimitVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countMaterials() {
    // count(1) counts every row, including rows whose columns are NULL.
    final String _sql = "select count(1) from  MONTAGE_MATERIAL_ENTITY ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields one row, so the 0 fallback only applies if the
      // cursor comes back empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findPaidGoodsIdsByGender(int gender) {
    // Combines the paid filter with the same gender rule as above. With gender 2, the result holds
    // the goods ids of paid rows whose gender is 2 or 3.
    final String _sql = "select material_goods_id from  MONTAGE_MATERIAL_ENTITY where material_is_paid = 1 and material_gender IN (?,3)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gender);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
  public List<String> findMaterialIdsByTypeAndGender(String type, int gender) {
    // The type string is used verbatim as a LIKE pattern, so the caller must supply any % or _
    // wildcards. For example, "abc%" matches "abc12", but "abc" alone matches only "abc". SQLite's
    // default LIKE ignores ASCII case, and a null type binds NULL, which matches nothing.
    final String _sql = "select material_id from  MONTAGE_MATERIAL_ENTITY where material_id like ? and material_gender IN (?,3)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, gender);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
  public List<MontageMaterialEntity> findMaterialsByCategoryColorAndGender(String categoryId,
      String materialId, int gender) {
    // Combines the category, status and gender filters of findMaterialsByCategoryAndGender with a
    // LIKE pattern on material_id, using the same descending sort. The materialId argument is a
    // pattern, not an exact id.
    final String _sql = "select * from  MONTAGE_MATERIAL_ENTITY where category_id = ? and status=1 and material_id like ? and material_gender IN (?,3) order by material_sort DESC";
    // Three slots, bound in SQL order: category, material pattern, gender.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    if (materialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, materialId);
    }
    _argIndex = 3;
    // The gender goes into slot 3 because it is the third placeholder in the SQL text, after the
    // LIKE pattern.
    _statement.bindLong(_argIndex, gender);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("material_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("file_url");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfMaterialType = _cursor.getColumnIndexOrThrow("material_type");
      final int _cursorIndexOfMaterialSort = _cursor.getColumnIndexOrThrow("material_sort");
      final int _cursorIndexOfMaterialDownloadType = _cursor.getColumnIndexOrThrow("material_download_type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfMaterialIsAvailable = _cursor.getColumnIndexOrThrow("material_is_available");
      final int _cursorIndexOfMaterialGender = _cursor.getColumnIndexOrThrow("material_gender");
      final int _cursorIndexOfMaterialIsNewGirl = _cursor.getColumnIndexOrThrow("material_is_new_girl");
      final int _cursorIndexOfMaterialIsNewMan = _cursor.getColumnIndexOrThrow("material_is_new_man");
      final int _cursorIndexOfMaterialIsPaid = _cursor.getColumnIndexOrThrow("material_is_paid");
      final int _cursorIndexOfMaterialGoodsId = _cursor.getColumnIndexOrThrow("material_goods_id");
      final int _cursorIndexOfMaterialSampleUrl = _cursor.getColumnIndexOrThrow("material_sample_url");
      final int _cursorIndexOfMaterialLimitVersion = _cursor.getColumnIndexOrThrow("material_limit_version");
      final List<MontageMaterialEntity> _result = new ArrayList<MontageMaterialEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MontageMaterialEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMaterialId;
        _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpMaterialName;
        _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpFileUrl;
        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final int _tmpMaterialType;
        _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
        final int _tmpMaterialSort;
        _tmpMaterialSort = _cursor.getInt(_cursorIndexOfMaterialSort);
        final int _tmpMaterialDownloadType;
        _tmpMaterialDownloadType = _cursor.getInt(_cursorIndexOfMaterialDownloadType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMaterialIsAvailable;
        _tmpMaterialIsAvailable = _cursor.getInt(_cursorIndexOfMaterialIsAvailable);
        final int _tmpMaterialGender;
        _tmpMaterialGender = _cursor.getInt(_cursorIndexOfMaterialGender);
        final int _tmpMaterialIsNewGirl;
        _tmpMaterialIsNewGirl = _cursor.getInt(_cursorIndexOfMaterialIsNewGirl);
        final int _tmpMaterialIsNewMan;
        _tmpMaterialIsNewMan = _cursor.getInt(_cursorIndexOfMaterialIsNewMan);
        final int _tmpMaterialIsPaid;
        _tmpMaterialIsPaid = _cursor.getInt(_cursorIndexOfMaterialIsPaid);
        final String _tmpMaterialGoodsId;
        _tmpMaterialGoodsId = _cursor.getString(_cursorIndexOfMaterialGoodsId);
        final String _tmpMaterialSampleUrl;
        _tmpMaterialSampleUrl = _cursor.getString(_cursorIndexOfMaterialSampleUrl);
        final String _tmpMaterialLimitVersion;
        _tmpMaterialLimitVersion = _cursor.getString(_cursorIndexOfMaterialLimitVersion);
        _item = new MontageMaterialEntity(_tmpId,_tmpMaterialId,_tmpCategoryId,_tmpMaterialName,_tmpIconUrl,_tmpFileUrl,_tmpMd5,_tmpMaterialType,_tmpMaterialSort,_tmpMaterialDownloadType,_tmpStatus,_tmpMaterialIsAvailable,_tmpMaterialGender,_tmpMaterialIsNewGirl,_tmpMaterialIsNewMan,_tmpMaterialIsPaid,_tmpMaterialGoodsId,_tmpMaterialSampleUrl,_tmpMaterialLimitVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllIds() {
    // Returns the id column, not material_id; the two are separate columns of the entity.
    final String _sql = "select id from MONTAGE_MATERIAL_ENTITY";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
  public MontageMaterialEntity findById(String id) {
    // Looks up a row by the id column. A null id binds NULL and can never match.
    final String _sql = "select * from MONTAGE_MATERIAL_ENTITY where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("material_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("file_url");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfMaterialType = _cursor.getColumnIndexOrThrow("material_type");
      final int _cursorIndexOfMaterialSort = _cursor.getColumnIndexOrThrow("material_sort");
      final int _cursorIndexOfMaterialDownloadType = _cursor.getColumnIndexOrThrow("material_download_type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfMaterialIsAvailable = _cursor.getColumnIndexOrThrow("material_is_available");
      final int _cursorIndexOfMaterialGender = _cursor.getColumnIndexOrThrow("material_gender");
      final int _cursorIndexOfMaterialIsNewGirl = _cursor.getColumnIndexOrThrow("material_is_new_girl");
      final int _cursorIndexOfMaterialIsNewMan = _cursor.getColumnIndexOrThrow("material_is_new_man");
      final int _cursorIndexOfMaterialIsPaid = _cursor.getColumnIndexOrThrow("material_is_paid");
      final int _cursorIndexOfMaterialGoodsId = _cursor.getColumnIndexOrThrow("material_goods_id");
      final int _cursorIndexOfMaterialSampleUrl = _cursor.getColumnIndexOrThrow("material_sample_url");
      final int _cursorIndexOfMaterialLimitVersion = _cursor.getColumnIndexOrThrow("material_limit_version");
      final MontageMaterialEntity _result;
      // Only the first row is read. If several rows share the id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMaterialId;
        _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpMaterialName;
        _tmpMaterialName = _cursor.getString(_cursorIndexOfMaterialName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpFileUrl;
        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final int _tmpMaterialType;
        _tmpMaterialType = _cursor.getInt(_cursorIndexOfMaterialType);
        final int _tmpMaterialSort;
        _tmpMaterialSort = _cursor.getInt(_cursorIndexOfMaterialSort);
        final int _tmpMaterialDownloadType;
        _tmpMaterialDownloadType = _cursor.getInt(_cursorIndexOfMaterialDownloadType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMaterialIsAvailable;
        _tmpMaterialIsAvailable = _cursor.getInt(_cursorIndexOfMaterialIsAvailable);
        final int _tmpMaterialGender;
        _tmpMaterialGender = _cursor.getInt(_cursorIndexOfMaterialGender);
        final int _tmpMaterialIsNewGirl;
        _tmpMaterialIsNewGirl = _cursor.getInt(_cursorIndexOfMaterialIsNewGirl);
        final int _tmpMaterialIsNewMan;
        _tmpMaterialIsNewMan = _cursor.getInt(_cursorIndexOfMaterialIsNewMan);
        final int _tmpMaterialIsPaid;
        _tmpMaterialIsPaid = _cursor.getInt(_cursorIndexOfMaterialIsPaid);
        final String _tmpMaterialGoodsId;
        _tmpMaterialGoodsId = _cursor.getString(_cursorIndexOfMaterialGoodsId);
        final String _tmpMaterialSampleUrl;
        _tmpMaterialSampleUrl = _cursor.getString(_cursorIndexOfMaterialSampleUrl);
        final String _tmpMaterialLimitVersion;
        _tmpMaterialLimitVersion = _cursor.getString(_cursorIndexOfMaterialLimitVersion);
        _result = new MontageMaterialEntity(_tmpId,_tmpMaterialId,_tmpCategoryId,_tmpMaterialName,_tmpIconUrl,_tmpFileUrl,_tmpMd5,_tmpMaterialType,_tmpMaterialSort,_tmpMaterialDownloadType,_tmpStatus,_tmpMaterialIsAvailable,_tmpMaterialGender,_tmpMaterialIsNewGirl,_tmpMaterialIsNewMan,_tmpMaterialIsPaid,_tmpMaterialGoodsId,_tmpMaterialSampleUrl,_tmpMaterialLimitVersion);
      } else {
        // If no row matches, the method returns null instead of throwing, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
