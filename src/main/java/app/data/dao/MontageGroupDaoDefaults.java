/*
 * Static helpers cast their untyped arguments to MontageGroup or String and call the matching
 * MontageGroupDao method. MontageGroupDao's default methods use them to reach the typed calls.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.montage.MontageGroup;

// Forwards the untyped DAO calls to the typed MontageGroupDao methods.
public final class MontageGroupDaoDefaults {
  @Insert(onConflict = 1)
  public static void insertGroup(
      final MontageGroupDao instance, final Object obj) {
    // An object of any other type fails with ClassCastException before the database is touched.
    instance.insertGroup((MontageGroup) obj);
  }

  @Delete
  public static void deleteGroup(final MontageGroupDao instance,
      final Object obj) {
    instance.deleteGroup((MontageGroup) obj);
  }

  @Update
  public static void updateGroup(final MontageGroupDao instance,
      final Object obj) {
    instance.updateGroup((MontageGroup) obj);
  }

  @Query("select * from MONTAGE_GROUP_ENTITY where id = :key")
  public static Object findGroupById(final MontageGroupDao instance,
      final Object key) {
    // The key cast likewise throws for a non-String, while null passes through.
    return instance.findGroupById((java.lang.String) key);
  }
}
