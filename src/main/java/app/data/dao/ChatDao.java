/*
 * Declares the Room data access interface for CHAT rows keyed by a Float ID. It has typed insert,
 * delete and update methods, plus lookups by ID and by user. The generic BaseDao methods insert,
 * delete, update and getById get default bodies that forward through ChatDaoDefaults to the typed
 * methods.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.Chat;

import java.util.List;

@Dao()
public interface ChatDao extends BaseDao<Chat, Float> {
  /**
   * Conflict strategy 1 matches the INSERT OR REPLACE statement built by ChatInsertAdapter, so a
   * row that collides with an existing key is overwritten.
   */
  @Insert(onConflict = 1)
  void insertChat(final Chat obj);

  @Delete
  void deleteChat(final Chat obj);

  @Update
  void updateChat(final Chat obj);

  @Override
  @Insert(onConflict = 1)
  void insertAll(final Iterable obj);

  @Override
  @Update
  void updateAll(final Iterable obj);

  @Override
  @Delete
  void deleteAll(final Iterable obj);

  @Query("select * from CHAT where ID = :key")
  Chat findById(final Float key);

  @Override
  @Query("select ID from CHAT")
  List<Float> getAllIds();

  @Query("select ID  from CHAT where UID = :useId order by UID desc")
  List<Float> getIdsByUser(final String useId);

  @Override
  default void insert(Chat entity) {
    ChatDaoDefaults.insertChat(this, entity);
  }

  @Override
  default void delete(Chat entity) {
    ChatDaoDefaults.deleteChat(this, entity);
  }

  @Override
  default void update(Chat entity) {
    ChatDaoDefaults.updateChat(this, entity);
  }

  @Override
  default Chat getById(Float key) {
    return (Chat) ChatDaoDefaults.findById(this, key);
  }
}
