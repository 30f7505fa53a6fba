/*
 * Static bridges behind the default methods of ArMaterialGroupDao: each takes the DAO as $this and
 * an untyped argument, casts it to ArMaterialGroup or Integer, and calls the matching typed DAO
 * method.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.renvozo.template.bean.ArMaterialGroup;

public final class ArMaterialGroupDaoKt {
  @Insert(onConflict = 1)
  public static void insert(ArMaterialGroupDao $this, Object entity) {
    $this.insertGroup((ArMaterialGroup) entity);
  }

  @android.arch.persistence.room.Update
  public static void update(ArMaterialGroupDao $this, Object entity) {
    $this.updateGroup((ArMaterialGroup) entity);
  }

  @Query(value = "select * from AR_MATERIAL_GROUP where NUMBER = :key")
  public static Object queryByNumber(ArMaterialGroupDao $this, Object key) {
    // A key that is not an Integer fails here with ClassCastException.
    return $this.findByNumber((Integer) key);
  }

  @Delete
  public static void delete(ArMaterialGroupDao $this, Object entity) {
    $this.deleteGroup((ArMaterialGroup) entity);
  }
}
