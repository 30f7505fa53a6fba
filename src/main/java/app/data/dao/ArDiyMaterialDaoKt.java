/*
 * Each static method takes the DAO as its receiver, casts the Object argument to ArDiyMaterial or
 * Long and calls the matching typed method. An argument of the wrong type fails with
 * ClassCastException before any database call.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.ardata.ArDiyMaterial;

/**
 * Forwards the untyped base DAO calls to the typed ArDiyMaterialDao methods.
 */
public final class ArDiyMaterialDaoKt {
    @Insert(onConflict = 1)
    public static void insert(ArDiyMaterialDao receiver, Object item) {
        receiver.insert((ArDiyMaterial) item);
    }

    @Update
    public static void update(ArDiyMaterialDao receiver, Object item) {
        receiver.update((ArDiyMaterial) item);
    }

    @Delete
    public static void delete(ArDiyMaterialDao receiver, Object item) {
        receiver.delete((ArDiyMaterial) item);
    }

    /**
     * Returns Object, so ArDiyMaterialDao.getById casts the result back; a null key casts to null
     * and is passed on unchanged.
     */
    @Query("select * from AR_DIY_MATERIAL where _id = :key")
    public static Object findById(ArDiyMaterialDao receiver, Object key) {
        return receiver.findById((Long) key);
    }
}
