/*
 * Deletes one MOSAIC_LOCAL_ENTITY row by its mosaic_id for MosaicLocalDaoImpl, whose delete and
 * deleteAll run it through handle and handleMultiple. Only the key is bound, so a null mosaic_id
 * binds NULL; since mosaic_id = NULL is never true, that removes nothing.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.drarerix.came.beautymain.data.MosaicEntity;

class MosaicLocalDeleteAdapter extends EntityDeletionOrUpdateAdapter<MosaicEntity> {
    final MosaicLocalDaoImpl dao;

    MosaicLocalDeleteAdapter(final MosaicLocalDaoImpl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `MOSAIC_LOCAL_ENTITY` WHERE `mosaic_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MosaicEntity value) {
        if (value.getMosaicId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getMosaicId());
        }
    }
}
