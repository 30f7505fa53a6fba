/*
 * Rewrites every column of an existing MOSAIC_LOCAL_ENTITY row from a MosaicEntity, matched by
 * mosaic_id, for MosaicLocalDaoImpl's update and updateAll. Placeholders 1 to 12 follow the SET
 * list in the same order the insert adapter uses, and placeholder 13 is the WHERE key.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.drarerix.came.beautymain.data.MosaicEntity;

class MosaicLocalUpdateAdapter extends EntityDeletionOrUpdateAdapter<MosaicEntity> {
    final MosaicLocalDaoImpl dao;

    MosaicLocalUpdateAdapter(final MosaicLocalDaoImpl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // UPDATE OR ABORT makes a constraint failure abort the statement with an exception, which
        // the caller's transaction then rolls back.
        return "UPDATE OR ABORT `MOSAIC_LOCAL_ENTITY` SET `mosaic_id` = ?,`download_type` = ?,`mosaic_name` = ?,`mosaic_thumbnail` = ?,`is_available` = ?,`status` = ?,`file` = ?,`material_md5` = ?,`sort` = ?,`is_paid` = ?,`goods_id` = ?,`paid_icon` = ? WHERE `mosaic_id` = ?";
    }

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
        // The key is bound again from the same getter, so mosaic_id is set to its current value
        // and cannot be changed through this adapter; a null id binds NULL and matches no row.
        if (value.getMosaicId() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getMosaicId());
        }
    }
}
