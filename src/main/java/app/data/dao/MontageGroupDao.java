/*
 * Declares the Room data access interface for MONTAGE_GROUP_ENTITY rows keyed by a String id. It
 * covers typed writes, sorted and filtered group queries, per-category flag updates and counts.
 * BaseDao's insert, delete, update and getById get default bodies that route through
 * MontageGroupDaoDefaults to the typed methods.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.montage.MontageGroup;

import java.util.List;

@Dao()
public interface MontageGroupDao extends BaseDao<MontageGroup, String> {
  /**
   * Conflict strategy 1 matches the INSERT OR REPLACE in MontageGroupInsertAdapter, so an insert
   * that collides with an existing key overwrites that row.
   */
  @Insert(onConflict = 1)
  void insertGroup(final MontageGroup obj);

  @Delete
  void deleteGroup(final MontageGroup obj);

  @Update
  void updateGroup(final MontageGroup obj);

  @Override
  @Insert(onConflict = 1)
  void insertAll(final Iterable<MontageGroup> obj);

  @Override
  @Update
  void updateAll(final Iterable<MontageGroup> obj);

  @Override
  @Delete
  void deleteAll(final Iterable<MontageGroup> obj);

  @Query("select * from MONTAGE_GROUP_ENTITY where id = :key")
  MontageGroup findGroupById(final String key);

  /**
   * Returns only rows whose group_is_available is 1 and whose group_gender is the given value or
   * 3. For example, gender 1 yields rows with gender 1 or 3, sorted by group_sort ascending.
   */
  @Query("select * from MONTAGE_GROUP_ENTITY where group_is_available=1 and group_gender IN (:gender,3) order by group_sort ASC")
  List<MontageGroup> getGroupsByGender(final int gender);

  @Query("select * from MONTAGE_GROUP_ENTITY order by group_sort ASC")
  List<MontageGroup> getAllGroupsSorted();

  /**
   * Sets the flag on every row with this category_id, which may be several rows or none.
   */
  @Query("UPDATE MONTAGE_GROUP_ENTITY SET group_is_new_girl = :state WHERE category_id = :categoryId")
  void setNewGirlFlag(final String categoryId, final int state);

  @Query("UPDATE MONTAGE_GROUP_ENTITY SET group_is_new_man = :state WHERE category_id = :categoryId")
  void setNewManFlag(final String categoryId, final int state);

  @Override
  @Query("select id from MONTAGE_GROUP_ENTITY")
  List<String> getAllIds();

  /**
   * The query has no DISTINCT, so a category shared by several groups appears once per group.
   */
  @Query("select category_id from  MONTAGE_GROUP_ENTITY")
  List<String> getAllCategoryIds();

  @Query("select count(1) from MONTAGE_GROUP_ENTITY")
  int countGroups();

  @Override
  default void insert(MontageGroup entity) {
    MontageGroupDaoDefaults.insertGroup(this, entity);
  }

  @Override
  default void delete(MontageGroup entity) {
    MontageGroupDaoDefaults.deleteGroup(this, entity);
  }

  @Override
  default void update(MontageGroup entity) {
    MontageGroupDaoDefaults.updateGroup(this, entity);
  }

  @Override
  default MontageGroup getById(String key) {
    return (MontageGroup) MontageGroupDaoDefaults.findGroupById(this, key);
  }
}
