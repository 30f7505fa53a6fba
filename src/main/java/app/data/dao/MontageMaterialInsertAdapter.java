/*
 * Builds the INSERT OR REPLACE statement for MONTAGE_MATERIAL_ENTITY and binds all 19 entity
 * fields into it by position. String fields are null-checked and written as NULL; numeric fields
 * are bound directly.
 */
package app.data.dao;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.elrovio.camera.montage.MontageMaterialEntity;

class MontageMaterialInsertAdapter extends EntityInsertionAdapter<MontageMaterialEntity> {
    final MontageMaterialDaoImpl montageDatabase;

    MontageMaterialInsertAdapter(MontageMaterialDaoImpl montageDatabase, RoomDatabase database) {
        super(database);
        this.montageDatabase = montageDatabase;
    }

    @Override
    public String createQuery() {
        // The column order fixes the bind index of every field; for example, material_is_paid is
        // index 16 and material_goods_id is index 17. Reordering this list requires reordering
        // bind to match. OR REPLACE overwrites any row with the same id.
        return "INSERT OR REPLACE INTO `MONTAGE_MATERIAL_ENTITY`(`id`,`material_id`,`category_id`,`material_name`,`icon_url`,`file_url`,`md5`,`material_type`,`material_sort`,`material_download_type`,`status`,`material_is_available`,`material_gender`,`material_is_new_girl`,`material_is_new_man`,`material_is_paid`,`material_goods_id`,`material_sample_url`,`material_limit_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MontageMaterialEntity value) {
        // Index 1 is the string primary key id, taken from getEntityId.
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
        // Indices 8 to 16 are numeric getters bound with no null branch. Index 16 (paid) is the
        // value the paid-goods queries compare with 1, and index 13 is the gender those queries
        // match against.
        stmt.bindLong(8, value.getMaterialType());
        stmt.bindLong(9, value.getMaterialSort());
        stmt.bindLong(10, value.getMaterialDownloadType());
        stmt.bindLong(11, value.getStatus());
        stmt.bindLong(12, value.getMaterialAvailable());
        stmt.bindLong(13, value.getMaterialGender());
        stmt.bindLong(14, value.getNewGirl());
        stmt.bindLong(15, value.getNewMan());
        stmt.bindLong(16, value.getPaid());
        // The goods id, sample URL and limit version follow the same null-to-NULL rule as the
        // earlier string columns.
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
    }
}
