/*
 * Binds a MontageMaterialEntity's entity id into a DELETE on MONTAGE_MATERIAL_ENTITY keyed by the
 * id column, for the deletion side of a MontageMaterialDaoImpl.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.elrovio.camera.montage.MontageMaterialEntity;

class MontageMaterialDeleteAdapter extends EntityDeletionOrUpdateAdapter<MontageMaterialEntity> {
    final MontageMaterialDaoImpl montageDatabase;

    MontageMaterialDeleteAdapter(MontageMaterialDaoImpl montageDatabase, RoomDatabase database) {
        super(database);
        this.montageDatabase = montageDatabase;
    }

    @Override
    public String createQuery() {
        // Rows are deleted by the primary key id, not by material_id.
        return "DELETE FROM `MONTAGE_MATERIAL_ENTITY` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MontageMaterialEntity value) {
        // A null entity id binds NULL, which matches no row, so the delete removes nothing.
        if (value.getEntityId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getEntityId());
        }
    }
}
