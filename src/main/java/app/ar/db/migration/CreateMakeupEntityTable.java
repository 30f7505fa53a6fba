/*
 * Creates the MAKEUP_ENTITY table when absent; no columns are added and no existing table is
 * changed.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class CreateMakeupEntityTable extends android.arch.persistence.room.migration.Migration {
    CreateMakeupEntityTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // The _id integer primary key and every integer column are NOT NULL with default 0, while
        // name, min_version, max_version, icon and file are nullable text. Because of IF NOT
        // EXISTS, an existing MAKEUP_ENTITY is left untouched, even if its columns differ.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'MAKEUP_ENTITY' " +
                "('_id' INTEGER PRIMARY KEY NOT NULL " +
                "DEFAULT(0)," +
                "'type' INTEGER NOT NULL DEFAULT(0)," +
                "'alpha' INTEGER NOT NULL DEFAULT(0)," +
                "'is_internal' INTEGER NOT NULL DEFAULT(0)," +
                "'name' TEXT," +
                "'version_control' INTEGER NOT NULL DEFAULT(0)," +
                "'min_version' TEXT," +
                "'max_version' TEXT," +
                "'red_end_time' INTEGER NOT NULL DEFAULT(0)," +
                "'auto_download' INTEGER NOT NULL DEFAULT(0)," +
                "'sort' INTEGER " +
                "NOT NULL DEFAULT(0),'category_id' INTEGER NOT NULL " +
                "DEFAULT(0),'icon' TEXT,'file' TEXT,'is_downloaded' " +
                "INTEGER NOT NULL DEFAULT(0)," +
                "'default_alpha' INTEGER NOT NULL DEFAULT(0));");
    }
}
