package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.elrovio.camera.montage.MontageMaterialEntity;

/**
 * UPDATE OR ABORT rewrites every column of the row whose id matches; a constraint failure aborts
 * the statement.
 */
class MontageMaterialUpdateAdapter extends EntityDeletionOrUpdateAdapter<MontageMaterialEntity> {
    final MontageMaterialDaoImpl montageDatabase;

    MontageMaterialUpdateAdapter(MontageMaterialDaoImpl montageDatabase, RoomDatabase database) {
        super(database);
        this.montageDatabase = montageDatabase;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `MONTAGE_MATERIAL_ENTITY` SET `id` = ?,`material_id` = ?,`category_id` = ?,`material_name` = ?,`icon_url` = ?,`file_url` = ?,`md5` = ?,`material_type` = ?,`material_sort` = ?,`material_download_type` = ?,`status` = ?,`material_is_available` = ?,`material_gender` = ?,`material_is_new_girl` = ?,`material_is_new_man` = ?,`material_is_paid` = ?,`material_goods_id` = ?,`material_sample_url` = ?,`material_limit_version` = ? WHERE `id` = ?";
    }

    /**
     * Positions 1 to 19 follow the SET list in createQuery; position 20 is the WHERE key.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, MontageMaterialEntity value) {
        if (value.getEntityId() == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.getEntityId());
        }
        if (value.getMaterialId() == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.getMaterialId());
        }
        if (value.getCategoryId() == null) {
            stmt.a(3);
        } else {
            stmt.a(3, value.getCategoryId());
        }
        if (value.getMaterialName() == null) {
            stmt.a(4);
        } else {
            stmt.a(4, value.getMaterialName());
        }
        if (value.getIconUrl() == null) {
            stmt.a(5);
        } else {
            stmt.a(5, value.getIconUrl());
        }
        if (value.getFileUrl() == null) {
            stmt.a(6);
        } else {
            stmt.a(6, value.getFileUrl());
        }
        if (value.getMd5() == null) {
            stmt.a(7);
        } else {
            stmt.a(7, value.getMd5());
        }
        // These columns are always written from the getters, with no NULL.
        stmt.a(8, value.getMaterialType());
        stmt.a(9, value.getMaterialSort());
        stmt.a(10, value.getMaterialDownloadType());
        stmt.a(11, value.getStatus());
        stmt.a(12, value.getMaterialAvailable());
        stmt.a(13, value.getMaterialGender());
        stmt.a(14, value.getNewGirl());
        stmt.a(15, value.getNewMan());
        stmt.a(16, value.getPaid());
        if (value.getGoodsId() == null) {
            stmt.a(17);
        } else {
            stmt.a(17, value.getGoodsId());
        }
        if (value.getSampleUrl() == null) {
            stmt.a(18);
        } else {
            stmt.a(18, value.getSampleUrl());
        }
        if (value.getLimitVersion() == null) {
            stmt.a(19);
        } else {
            stmt.a(19, value.getLimitVersion());
        }
        // The current id is bound again for the WHERE clause; a null id matches no row, so nothing
        // is updated.
        if (value.getEntityId() == null) {
            stmt.a(20);
        } else {
            stmt.a(20, value.getEntityId());
        }
    }
}
