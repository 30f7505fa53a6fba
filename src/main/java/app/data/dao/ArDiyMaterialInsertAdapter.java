/*
 * Room insertion adapter that writes an ArDiyMaterial as one AR_DIY_MATERIAL row. A row that
 * already has the same _id is replaced.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrovio.camera.ardata.ArDiyMaterial;

class ArDiyMaterialInsertAdapter extends EntityInsertionAdapter<ArDiyMaterial> {
    ArDiyMaterialInsertAdapter(ArDiyMaterialDaoImpl arDiyMaterialDaoImpl, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `AR_DIY_MATERIAL`(`_id`,`GROUP_NUMBER`,`SORT`,`THUMBNAIL`,`VERSION_CONTROL`,`MIN_VERSION`,`MAX_VERSION`,`END_TIME`,`IS_3D`,`IS_HAIR_COLOR`,`PART`,`FILE_PATH`,`IS_MATERIAL_DOWNLOADED`,`IS_3D_DOWNLOADED`,`IS_HAIR_DOWNLOAD`,`DOWNLOAD_TIME`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder n takes the n-th column named in createQuery, so a field added there needs a
     * bind at the same index here. The four string fields bind NULL when absent, because
     * bindString does not accept null.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, ArDiyMaterial value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupNumber());
        stmt.bindLong(3, value.getSort());
        if (value.getThumbnail() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getThumbnail());
        }
        stmt.bindLong(5, value.getVersionControl());
        if (value.getMinVersion() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getMinVersion());
        }
        if (value.getMaxVersion() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getMaxVersion());
        }
        stmt.bindLong(8, value.getEndTime());
        // The flag and part values are ints widened to long. They are stored as integers, so a
        // flag read back from the table keeps whatever int was written here.
        stmt.bindLong(9, (long) value.getIs3D());
        stmt.bindLong(10, (long) value.getIsHairColor());
        stmt.bindLong(11, (long) value.getPart());
        if (value.getFilePath() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getFilePath());
        }
        stmt.bindLong(13, (long) value.getIsMaterialDownloaded());
        stmt.bindLong(14, (long) value.getIs3DDownloaded());
        stmt.bindLong(15, (long) value.getIsHairDownloaded());
        // Placeholder 16 is the last one; every column in the statement is bound, so no earlier
        // binding carries over to the next row.
        stmt.bindLong(16, value.getDownloadTime());
    }
}
