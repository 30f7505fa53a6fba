/*
 * Room insertion adapter for MakeupEntity. It supplies an INSERT OR REPLACE statement over all
 * seventeen columns and binds an entity's getters to its placeholders, so inserting an existing
 * _id overwrites that row.
 */
package com.elrovio.camera.makeup;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class MakeupInsertionAdapter extends EntityInsertionAdapter<MakeupEntity> {
    final MakeupDaoImpl dao;

    MakeupInsertionAdapter(MakeupDaoImpl makeupDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = makeupDaoImpl;
    }

    @Override
    public String createQuery() {
        // This column order fixes the placeholder numbers 1 to 17 used in bind; adding or moving a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `MAKEUP_ENTITY`(`_id`,`name`,`type`,`alpha`,`default_alpha`,`is_internal`,`version_control`,`min_version`,`max_version`,`red_end_time`,`auto_download`,`sort`,`category_id`,`icon`,`file`,`is_downloaded`,`apply_model`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, MakeupEntity value) {
        statement.bindLong(1, value.getMakeupId());
        // Nullable strings are bound as NULL explicitly instead of being passed to bindString. The
        // same pattern repeats for min_version, max_version, icon and file.
        if (value.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getName());
        }
        // getType can derive and store a type on the entity during this call.
        statement.bindLong(3, value.getType());
        statement.bindLong(4, value.getAlpha());
        statement.bindLong(5, value.getDefaultAlpha());
        // Booleans become 1 or 0; the DAO reads them back with a non-zero test.
        statement.bindLong(6, value.isInternal() ? 1 : 0);
        statement.bindLong(7, value.getVersionControl());
        if (value.getMinVersion() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, value.getMinVersion());
        }
        if (value.getMaxVersion() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.getMaxVersion());
        }
        statement.bindLong(10, value.getRedEndTime());
        statement.bindLong(11, value.getAutoDownload());
        statement.bindLong(12, value.getSort());
        statement.bindLong(13, value.getCategoryId());
        if (value.getIcon() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, value.getIcon());
        }
        if (value.getFile() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, value.getFile());
        }
        // is_downloaded follows the same 1 or 0 encoding as is_internal.
        statement.bindLong(16, value.isDownloaded() ? 1 : 0);
        statement.bindLong(17, value.getApplyModel());
    }
}
