package app.data.dao;

import android.arch.persistence.room.F;
import android.arch.persistence.room.b_2;
import android.arch.persistence.room.e_2;
import android.arch.persistence.room.m;
import android.arch.persistence.room.r;

import com.renvozo.template.bean.ArMaterialGroup;

import java.util.List;
import java.util.Set;

/**
 * Room DAO for AR material groups, keyed for lookups by NUMBER rather than `_id`.
 */
@b_2
public interface ArMaterialGroupDao
  extends BaseDao
{
  @r("select * from AR_MATERIAL_GROUP where NUMBER = :key")
  ArMaterialGroup findByNumber(Integer key);

  @e_2
  void updateGroup(ArMaterialGroup group);
  
  /**
   * Named insert, and onConflict 1 replaces an existing row that has the same key.
   */
  @m(onConflict=1)
  void insertGroup(ArMaterialGroup group);
  
  @F
  void deleteGroup(ArMaterialGroup group);

  @Override
  @m(onConflict=1)
  void insertAll(Iterable groups);

  @Override
  @F
  void delete(Object group);

  @Override
  @F
  void deleteAll(Iterable groups);

  @Override
  @e_2
  void update(Object group);

  @Override
  @e_2
  void updateAll(Iterable groups);

  @Override
  @m(onConflict=1)
  void insert(Object group);
  
  /**
   * The query names :arMaterialGroupNumber but the parameter is number, so the placeholder and the
   * argument name do not match.
   */
  @r("select * from AR_MATERIAL_GROUP where NUMBER = :arMaterialGroupNumber")
  ArMaterialGroup findByNumberValue(int number);

  @Override
  @r("select * from AR_MATERIAL_GROUP where NUMBER = :key")
  Object findByKey(Object key);
  
  @Override
  @r("select NUMBER from AR_MATERIAL_GROUP order by SORT ASC")
  List<Integer> getAllIds();
  
  /**
   * Passing an empty set gives `not in ()`, which matches every row.
   */
  @r("select NUMBER from AR_MATERIAL_GROUP where NUMBER not in (:ids) ")
  List<Integer> listNumbersNotIn(Set<Integer> ids);
}
