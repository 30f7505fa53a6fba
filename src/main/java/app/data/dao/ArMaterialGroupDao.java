/*
 * Room DAO for AR_MATERIAL_GROUP rows, looked up by their NUMBER column. The typed group methods
 * (findByNumber, insertGroup, updateGroup, deleteGroup) carry the actual Room operations. The
 * BaseDao overrides insert, update, delete and getById are default methods that pass through
 * ArMaterialGroupDaoKt, which casts the argument and calls the typed method back on this same DAO.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Update;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.renvozo.template.bean.ArMaterialGroup;

import java.util.List;
import java.util.Set;

@Dao
public interface ArMaterialGroupDao
  extends BaseDao<ArMaterialGroup, Integer>
{
  /**
   * Room returns null when no row has this NUMBER.
   */
  @Query("select * from AR_MATERIAL_GROUP where NUMBER = :key")
  ArMaterialGroup findByNumber(Integer key);

  @Update
  void updateGroup(ArMaterialGroup group);
  
  @Insert(onConflict=1)
  void insertGroup(ArMaterialGroup group);
  
  @Delete
  void deleteGroup(ArMaterialGroup group);

  @Override
  @Insert(onConflict=1)
  void insertAll(Iterable<ArMaterialGroup> groups);

  @Override
  @Delete
  default void delete(ArMaterialGroup group) {
    ArMaterialGroupDaoKt.delete(this, group);
  }

  @Override
  @Delete
  void deleteAll(Iterable<ArMaterialGroup> groups);

  @Override
  @Update
  default void update(ArMaterialGroup group) {
    ArMaterialGroupDaoKt.update(this, group);
  }

  @Override
  @Update
  void updateAll(Iterable<ArMaterialGroup> groups);

  @Override
  @Insert(onConflict=1)
  default void insert(ArMaterialGroup group) {
    ArMaterialGroupDaoKt.insert(this, group);
  }
  
  /**
   * The query names :number, which binds to the parameter number.
   */
  @Query("select * from AR_MATERIAL_GROUP where NUMBER = :number")
  ArMaterialGroup findByNumberValue(int number);

  /**
   * Goes through ArMaterialGroupDaoKt.queryByNumber, which casts the key to Integer and calls
   * findByNumber; the Object it returns is cast back here.
   */
  @Override
  @Query("select * from AR_MATERIAL_GROUP where NUMBER = :key")
  default ArMaterialGroup getById(Integer key) {
    return (ArMaterialGroup) ArMaterialGroupDaoKt.queryByNumber(this, key);
  }
  
  @Override
  @Query("select NUMBER from AR_MATERIAL_GROUP order by SORT ASC")
  List<Integer> getAllIds();
  
  /**
   * Room expands the set into one placeholder per element, so {3, 5} runs as NUMBER not in (?,?)
   * and yields every other NUMBER in the table.
   */
  @Query("select NUMBER from AR_MATERIAL_GROUP where NUMBER not in (:ids) ")
  List<Integer> listNumbersNotIn(Set<Integer> ids);
}
