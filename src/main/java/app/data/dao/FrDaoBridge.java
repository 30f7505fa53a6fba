/*
 * Static helpers that take an untyped Object, cast it to FrEntity or Integer and forward it to the
 * matching FrDao method. A wrong type fails with ClassCastException; for example, a Long key
 * passed to getById throws.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.facerecognition.FrEntity;

public final class FrDaoBridge {

	@Delete
	public static void delete(FrDao frDao, Object obj) {
		frDao.delete((FrEntity) obj);
	}

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public static void insert(FrDao frDao, Object obj) {
		frDao.insert((FrEntity) obj);
	}

	@Query("select * from FR_ENTITY where id = :key")
	public static Object getById(FrDao frDao, Object key) {
		return frDao.getById((Integer) key);
	}

	@Update
	public static void update(FrDao frDao, Object obj) {
		frDao.update((FrEntity) obj);
	}
}
