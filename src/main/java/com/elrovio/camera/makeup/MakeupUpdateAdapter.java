/*
 * Room update adapter for MakeupEntity. It rewrites all seventeen columns of the row matching the
 * entity's _id, with OR ABORT, so a constraint violation fails the statement. Entities whose id
 * has no row change nothing.
 */
package com.elrovio.camera.makeup;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class MakeupUpdateAdapter extends EntityDeletionOrUpdateAdapter<MakeupEntity> {
    final MakeupDaoImpl dao;

    MakeupUpdateAdapter(MakeupDaoImpl makeupDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = makeupDaoImpl;
    }

    @Override
    public String createQuery() {
        // Eighteen placeholders: 1 to 17 fill SET in column order, and 18 is the WHERE key.
        return "UPDATE OR ABORT `MAKEUP_ENTITY` SET `_id` = ?,`name` = ?,`type` = ?,`alpha` = ?,`default_alpha` = ?,`is_internal` = ?,`version_control` = ?,`min_version` = ?,`max_version` = ?,`red_end_time` = ?,`auto_download` = ?,`sort` = ?,`category_id` = ?,`icon` = ?,`file` = ?,`is_downloaded` = ?,`apply_model` = ? WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, MakeupEntity value) {
        // SET _id receives the same id as the WHERE clause, so an update never moves a row to a
        // new key.
        statement.bindLong(1, value.getMakeupId());
        if (value.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getName());
        }
        // As on insert, getType may derive and cache a type here before it is written.
        statement.bindLong(3, value.getType());
        statement.bindLong(4, value.getAlpha());
        statement.bindLong(5, value.getDefaultAlpha());
        // Booleans are written as 1 or 0, matching the DAO's non-zero read.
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
        statement.bindLong(16, value.isDownloaded() ? 1 : 0);
        statement.bindLong(17, value.getApplyModel());
        // Comes from the same getter as placeholder 1, so the row is found and rewritten under the
        // id it already has.
        statement.bindLong(18, value.getMakeupId());
    }
}
