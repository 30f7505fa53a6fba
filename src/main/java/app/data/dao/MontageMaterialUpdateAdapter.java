/*
 * Builds the UPDATE OR ABORT statement for MONTAGE_MATERIAL_ENTITY and binds it by position.
 * Placeholders 1 to 19 set every column in the same order as the insert adapter, and placeholder
 * 20 is the WHERE key. The entity id fills both placeholder 1 and placeholder 20, so each update
 * rewrites one row in place.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.elrovio.camera.montage.MontageMaterialEntity;

class MontageMaterialUpdateAdapter extends EntityDeletionOrUpdateAdapter<MontageMaterialEntity> {
    final MontageMaterialDaoImpl montageDatabase;

    MontageMaterialUpdateAdapter(MontageMaterialDaoImpl montageDatabase, RoomDatabase database) {
        super(database);
        this.montageDatabase = montageDatabase;
    }

    @Override
    public String createQuery() {
        // OR ABORT means a constraint violation cancels this statement and leaves the row
        // unchanged. The final ? belongs to the WHERE clause, not the SET list.
        return "UPDATE OR ABORT `MONTAGE_MATERIAL_ENTITY` SET `id` = ?,`material_id` = ?,`category_id` = ?,`material_name` = ?,`icon_url` = ?,`file_url` = ?,`md5` = ?,`material_type` = ?,`material_sort` = ?,`material_download_type` = ?,`status` = ?,`material_is_available` = ?,`material_gender` = ?,`material_is_new_girl` = ?,`material_is_new_man` = ?,`material_is_paid` = ?,`material_goods_id` = ?,`material_sample_url` = ?,`material_limit_version` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MontageMaterialEntity value) {
        // Placeholder 1 writes id back to its current value, so the primary key does not change.
        if (value.getEntityId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getEntityId());
        }
        if (value.getMaterialId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getMaterialId());
        }
        if (value.getCategoryId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getCategoryId());
        }
        if (value.getMaterialName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getMaterialName());
        }
        if (value.getIconUrl() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getIconUrl());
        }
        if (value.getFileUrl() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getFileUrl());
        }
        if (value.getMd5() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getMd5());
        }
        // The numeric columns are bound without null checks, using the same indices 8 to 16 as in
        // the insert adapter.
        stmt.bindLong(8, value.getMaterialType());
        stmt.bindLong(9, value.getMaterialSort());
        stmt.bindLong(10, value.getMaterialDownloadType());
        stmt.bindLong(11, value.getStatus());
        stmt.bindLong(12, value.getMaterialAvailable());
        stmt.bindLong(13, value.getMaterialGender());
        stmt.bindLong(14, value.getNewGirl());
        stmt.bindLong(15, value.getNewMan());
        stmt.bindLong(16, value.getPaid());
        if (value.getGoodsId() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.getGoodsId());
        }
        if (value.getSampleUrl() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.getSampleUrl());
        }
        if (value.getLimitVersion() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, value.getLimitVersion());
        }
        // Placeholder 20 repeats the entity id for the WHERE clause. If the id is null, "id =
        // NULL" matches nothing, so no row is updated.
        if (value.getEntityId() == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, value.getEntityId());
        }
    }
}
