/*
 * Writes a MosaicEntity into MOSAIC_LOCAL_ENTITY for MosaicLocalDaoImpl's insert and insertAll,
 * replacing any row with the same mosaic_id. createQuery lists twelve columns, and bind fills
 * placeholders 1 to 12 in that same order, so a column added to one must be added to the other at
 * the same position.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.drarerix.came.beautymain.data.MosaicEntity;

class MosaicLocalInsertAdapter extends EntityInsertionAdapter<MosaicEntity> {
    final MosaicLocalDaoImpl dao;

    MosaicLocalInsertAdapter(final MosaicLocalDaoImpl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `MOSAIC_LOCAL_ENTITY`(`mosaic_id`,`download_type`,`mosaic_name`,`mosaic_thumbnail`,`is_available`,`status`,`file`,`material_md5`,`sort`,`is_paid`,`goods_id`,`paid_icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * String getters are null-checked and bound as NULL when absent, while download_type,
     * is_available, status, sort and is_paid go through bindLong unchecked. Placeholder 9 carries
     * sort and 10 carries is_paid, matching the column list.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, MosaicEntity value) {
        if (value.getMosaicId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getMosaicId());
        }
        stmt.bindLong(2, value.getDownloadType());
        if (value.getMosaicName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getMosaicName());
        }
        if (value.getMosaicThumbnail() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getMosaicThumbnail());
        }
        stmt.bindLong(5, value.getIsAvailable());
        stmt.bindLong(6, value.getStatus());
        if (value.getFile() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getFile());
        }
        if (value.getMaterialMd5() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getMaterialMd5());
        }
        stmt.bindLong(9, value.getSort());
        stmt.bindLong(10, value.getIsPaid());
        if (value.getGoodsId() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getGoodsId());
        }
        if (value.getPaidIcon() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getPaidIcon());
        }
    }
}
