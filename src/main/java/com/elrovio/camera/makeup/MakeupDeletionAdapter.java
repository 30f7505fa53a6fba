/*
 * Room delete adapter for MakeupEntity: it removes the row whose _id equals the entity's id.
 */
package com.elrovio.camera.makeup;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class MakeupDeletionAdapter extends EntityDeletionOrUpdateAdapter<MakeupEntity> {
    final MakeupDaoImpl dao;

    MakeupDeletionAdapter(MakeupDaoImpl makeupDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = makeupDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `MAKEUP_ENTITY` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, MakeupEntity value) {
        // This is the only placeholder, so nothing but the id decides which row is deleted. An id
        // with no row deletes nothing.
        statement.bindLong(1, value.getMakeupId());
    }
}
