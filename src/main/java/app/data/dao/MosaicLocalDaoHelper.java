/*
 * Each static method casts its Object argument to the concrete type and passes it to a
 * MosaicLocalDao method, so an argument of the wrong type fails with ClassCastException at the
 * cast. Both insert and insertReplace forward to the same dao.insert call.
 */
package app.data.dao;

import com.drarerix.came.beautymain.data.MosaicEntity;

/**
 * Static forwarders to {@link MosaicLocalDao} that carry the Room annotations.
 */
public final class MosaicLocalDaoHelper {
    @android.arch.persistence.room.Update
    public static void insert(MosaicLocalDao dao, Object item) {
        dao.insert((MosaicEntity) item);
    }

    @android.arch.persistence.room.Insert(onConflict = 1)
    public static void insertReplace(MosaicLocalDao dao, Object item) {
        dao.insert((MosaicEntity) item);
    }

    @android.arch.persistence.room.Query("select * from MOSAIC_LOCAL_ENTITY where mosaic_id=:key ")
    public static Object findById(MosaicLocalDao dao, Object key) {
        // The key must be a String, and the method returns whatever getById returns, typed as
        // Object.
        return dao.getById((String) key);
    }

    @android.arch.persistence.room.Delete
    public static void delete(MosaicLocalDao dao, Object item) {
        dao.delete((MosaicEntity) item);
    }
}
