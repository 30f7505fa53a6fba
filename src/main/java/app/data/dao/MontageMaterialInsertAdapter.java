package app.data.dao;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.elrovio.camera.montage.MontageMaterialEntity;

/**
 * Writes all 19 columns with INSERT OR REPLACE, so an existing row with the same id is
 * overwritten.
 */
class MontageMaterialInsertAdapter extends EntityInsertionAdapter<MontageMaterialEntity> {
    final MontageMaterialDaoImpl montageDatabase;

    MontageMaterialInsertAdapter(MontageMaterialDaoImpl montageDatabase, RoomDatabase database) {
        super(database);
        this.montageDatabase = montageDatabase;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `MONTAGE_MATERIAL_ENTITY`(`id`,`material_id`,`category_id`,`material_name`,`icon_url`,`file_url`,`md5`,`material_type`,`material_sort`,`material_download_type`,`status`,`material_is_available`,`material_gender`,`material_is_new_girl`,`material_is_new_man`,`material_is_paid`,`material_goods_id`,`material_sample_url`,`material_limit_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MontageMaterialEntity value) {
        // Bind positions must follow the column order in createQuery; nullable object fields are
        // bound as NULL when absent.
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
        // Columns 8 to 16 come from getters bound without a null check, so these columns are never
        // written as NULL by this adapter.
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
    }
}
