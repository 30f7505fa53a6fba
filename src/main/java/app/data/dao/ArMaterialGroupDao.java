package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Update;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.renvozo.template.bean.ArMaterialGroup;

import java.util.List;
import java.util.Set;

/**
 * Room DAO for AR material groups, keyed for lookups by NUMBER rather than `_id`.
 */
@Dao
public interface ArMaterialGroupDao
  extends BaseDao
{
  @Query("select * from AR_MATERIAL_GROUP where NUMBER = :key")
  ArMaterialGroup findByNumber(Integer key);

  @Update
  void updateGroup(ArMaterialGroup group);
  
  /**
   * Named insert, and onConflict 1 replaces an existing row that has the same key.
   */
  @Insert(onConflict=1)
  void insertGroup(ArMaterialGroup group);
  
  @Delete
  void deleteGroup(ArMaterialGroup group);

  @Override
  @Insert(onConflict=1)
  void insertAll(Iterable groups);

  @Override
  @Delete
  void delete(Object group);

  @Override
  @Delete
  void deleteAll(Iterable groups);

  @Override
  @Update
  void update(Object group);

  @Override
  @Update
  void updateAll(Iterable groups);

  @Override
  @Insert(onConflict=1)
  void insert(Object group);
  
  /**
   * The query names :arMaterialGroupNumber but the parameter is number, so the placeholder and the
   * argument name do not match.
   */
  @Query("select * from AR_MATERIAL_GROUP where NUMBER = :arMaterialGroupNumber")
  ArMaterialGroup findByNumberValue(int number);

  @Override
  @Query("select * from AR_MATERIAL_GROUP where NUMBER = :key")
  Object findByKey(Object key);
  
  @Override
  @Query("select NUMBER from AR_MATERIAL_GROUP order by SORT ASC")
  List<Integer> getAllIds();
  
  /**
   * Passing an empty set gives `not in ()`, which matches every row.
   */
  @Query("select NUMBER from AR_MATERIAL_GROUP where NUMBER not in (:ids) ")
  List<Integer> listNumbersNotIn(Set<Integer> ids);
}
