/*
 * Casts untyped arguments to the group entity or its Long key and calls the matching
 * ArDiyMaterialGroupDao method.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;

/**
 * Static forwarders that cast untyped arguments and delegate to the typed DAO methods.
 */
public final class ArDiyMaterialGroupDaoHelper {
    @Insert(onConflict = 1)
    public static void insert(ArDiyMaterialGroupDao dao, Object obj) {
        dao.insert((ArDiyMaterialGroup) obj);
    }

    @Delete
    public static void delete(ArDiyMaterialGroupDao dao, Object obj) {
        dao.delete((ArDiyMaterialGroup) obj);
    }

    @Update
    public static void update(ArDiyMaterialGroupDao dao, Object obj) {
        dao.update((ArDiyMaterialGroup) obj);
    }

    @Query("select * from AR_DIY_MATERIAL_GROUP where _id = :key")
    public static Object findById(ArDiyMaterialGroupDao dao, Object key) {
        return dao.findById((Long) key);
    }
}
