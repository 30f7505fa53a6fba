/*
 * Builds the INSERT OR REPLACE statement for CLOUD_IMAGE and binds each CloudImage field into it
 * by position. Nullable fields are written as SQL NULL.
 */
package app.data.dao;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.renvozo.template.bean.CloudImage;

class CloudImageInsertAdapter extends EntityInsertionAdapter<CloudImage> {
    final CloudImageDaoImpl cloudImageDatabase;

    CloudImageInsertAdapter(CloudImageDaoImpl cloudImageDatabase, RoomDatabase database) {
        super(database);
        this.cloudImageDatabase = cloudImageDatabase;
    }

    @Override
    public String createQuery() {
        // The column list order must match the bind indexes 1 to 8 below. OR REPLACE overwrites
        // any existing row with the same _id.
        return "INSERT OR REPLACE INTO `CLOUD_IMAGE`(`_id`,`USER_ID`,`IMG_ID`,`IMG_URL`,`IMG_SIZE`,`IMG_PATH`,`IS_DOWNLOAD`,`IMG_SCORE`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CloudImage value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().longValue());
        }
        if (value.getUserId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getUserId());
        }
        if (value.getImgId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getImgId());
        }
        if (value.getImgUrl() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getImgUrl());
        }
        if (value.getImgSize() == null) {
            stmt.bindNull(5);
        } else {
            // The size is narrowed with intValue before being bound as a long.
            stmt.bindLong(5, value.getImgSize().intValue());
        }
        if (value.getImgPath() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getImgPath());
        }
        // The Boolean is stored as 1 for true and 0 for false. A null Boolean stays null and is
        // written as NULL.
        Integer valueBool = null;
        if (value.getIsDownload() != null) {
            valueBool = value.getIsDownload().booleanValue() ? 1 : 0;
        }
        if (valueBool == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, valueBool.intValue());
        }
        // The score has no null branch, unlike the other columns, so it is always bound as a REAL.
        stmt.bindDouble(8, value.getImgScore());
    }
}
