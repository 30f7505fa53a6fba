/*
 * Room delete adapter for AR_DIY_MATERIAL that removes the row whose _id equals the entity's id.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrovio.camera.ardata.ArDiyMaterial;

class ArDiyMaterialDeleteAdapter extends EntityDeletionOrUpdateAdapter<ArDiyMaterial> {
    ArDiyMaterialDeleteAdapter(ArDiyMaterialDaoImpl arDiyMaterialDaoImpl, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `AR_DIY_MATERIAL` WHERE `_id` = ?";
    }

    /**
     * Only the id fills the single placeholder, so no other field of the entity affects which row
     * is deleted.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, ArDiyMaterial value) {
        stmt.bindLong(1, value.getId());
    }
}
