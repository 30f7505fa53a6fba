/*
 * Deletes one FR_ENTITY row by its id: createQuery gives a DELETE with a single placeholder, and
 * bind fills it with the entity's id, so no other field affects which row is removed.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrovio.camera.facerecognition.FrEntity;

class FrDeleteAdapter extends EntityDeletionOrUpdateAdapter<FrEntity> {
    final FrEntityDaoImpl dao;

    FrDeleteAdapter(final FrEntityDaoImpl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `FR_ENTITY` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FrEntity value) {
        stmt.bindLong(1, value.getId());
    }
}
