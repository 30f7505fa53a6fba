package app.data.dao;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.renvozo.template.bean.CloudImage;

/**
 * Writes all 8 columns with INSERT OR REPLACE; a null _id is bound as NULL, which lets SQLite
 * assign a new rowid if _id is the integer primary key.
 */
class CloudImageInsertAdapter extends EntityInsertionAdapter<CloudImage> {
    final CloudImageDaoImpl cloudImageDatabase;

    CloudImageInsertAdapter(CloudImageDaoImpl cloudImageDatabase, RoomDatabase database) {
        super(database);
        this.cloudImageDatabase = cloudImageDatabase;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `CLOUD_IMAGE`(`_id`,`USER_ID`,`IMG_ID`,`IMG_URL`,`IMG_SIZE`,`IMG_PATH`,`IS_DOWNLOAD`,`IMG_SCORE`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CloudImage value) {
        if (value.getId() == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.getId().longValue());
        }
        if (value.getUserId() == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.getUserId());
        }
        if (value.getImgId() == null) {
            stmt.a(3);
        } else {
            stmt.a(3, value.getImgId());
        }
        if (value.getImgUrl() == null) {
            stmt.a(4);
        } else {
            stmt.a(4, value.getImgUrl());
        }
        if (value.getImgSize() == null) {
            stmt.a(5);
        } else {
            // The size is narrowed to int before binding.
            stmt.a(5, value.getImgSize().intValue());
        }
        if (value.getImgPath() == null) {
            stmt.a(6);
        } else {
            stmt.a(6, value.getImgPath());
        }
        // The Boolean is stored as 1 or 0; null stays NULL rather than becoming 0.
        Integer valueBool = null;
        if (value.getIsDownload() != null) {
            valueBool = value.getIsDownload().booleanValue() ? 1 : 0;
        }
        if (valueBool == null) {
            stmt.a(7);
        } else {
            stmt.a(7, valueBool.intValue());
        }
        // The score is bound without a null check, unlike the other columns.
        stmt.a(8, value.getImgScore());
    }
}
