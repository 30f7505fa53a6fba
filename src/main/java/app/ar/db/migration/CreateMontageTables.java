/*
 * Creates MONTAGE_GROUP_ENTITY and MONTAGE_MATERIAL_ENTITY, each only when absent, with
 * backtick-quoted names and a text id primary key.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class CreateMontageTables extends android.arch.persistence.room.migration.Migration {
    CreateMontageTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Integer columns here are NOT NULL with no default, so every insert must supply
        // group_type, group_sort and group_is_available.
        database.execSQL("CREATE TABLE IF NOT EXISTS `MONTAGE_GROUP_ENTITY` " +
                "(`id` TEXT NOT NULL, `category_id` TEXT, `group_name` TEXT, " +
                "`icon_url` TEXT, `group_type` INTEGER NOT NULL, " +
                "`group_sort` INTEGER NOT NULL, " +
                "`group_is_available` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The material table's id is its text primary key, while material_id is a separate
        // nullable text column; its five integer columns likewise have no default.
        database.execSQL("CREATE TABLE IF NOT EXISTS `MONTAGE_MATERIAL_ENTITY` " +
                "(`id` TEXT NOT NULL, `material_id` TEXT, " +
                "`category_id` TEXT, " +
                "`material_name` TEXT, " +
                "`icon_url` TEXT, `file_url` TEXT, `md5` TEXT, " +
                "`material_type` INTEGER NOT NULL, " +
                "`material_sort` INTEGER NOT NULL, " +
                "`material_download_type` INTEGER NOT NULL, " +
                "`status` INTEGER NOT NULL, " +
                "`material_is_available` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))");
    }
}
