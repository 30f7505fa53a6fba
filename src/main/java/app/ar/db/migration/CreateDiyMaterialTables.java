/*
 * Room migration that creates two tables, AR_DIY_MATERIAL_GROUP and AR_DIY_MATERIAL. Each is keyed
 * by an INTEGER _id and carries version bounds, sort order, end time and thumbnail columns.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class CreateDiyMaterialTables extends android.arch.persistence.room.migration.Migration {
    CreateDiyMaterialTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // IF NOT EXISTS turns the statement into a no-op when the table is already present, so
        // running it twice does not fail. SORT defaults to -1, while the other integer columns
        // default to 0.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'AR_DIY_MATERIAL_GROUP' ("
                        + "'_id'  INTEGER NOT NULL PRIMARY KEY ,"
                        + "'VERSION_CONTROL' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'MIN_VERSION' TEXT,"
                        + "'MAX_VERSION' TEXT,"
                        + "'SORT' INTEGER NOT NULL DEFAULT(-1) ,"
                        + "'END_TIME' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'THUMBNAIL' TEXT,"
                        + "'NAME' TEXT);"
        );

        // GROUP_NUMBER is a plain integer with no foreign key constraint, so SQLite does not check
        // it against AR_DIY_MATERIAL_GROUP. Each download flag and DOWNLOAD_TIME is NOT NULL with
        // default 0, so rows inserted without them still succeed.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS 'AR_DIY_MATERIAL' ("
                        + "'_id' INTEGER NOT NULL PRIMARY KEY ,"
                        + "'GROUP_NUMBER' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'SORT' INTEGER NOT NULL DEFAULT(-1) ,"
                        + "'THUMBNAIL' TEXT,"
                        + "'VERSION_CONTROL' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'MIN_VERSION' TEXT,"
                        + "'MAX_VERSION' TEXT,"
                        + "'END_TIME' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'IS_3D' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'IS_HAIR_COLOR' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'PART' INTEGER NOT NULL DEFAULT(0) ,"
                        + "'FILE_PATH' TEXT,"
                        + "'IS_MATERIAL_DOWNLOADED' INTEGER NOT NULL DEFAULT(0),"
                        + "'IS_3D_DOWNLOADED' INTEGER NOT NULL DEFAULT(0), "
                        + "'IS_HAIR_DOWNLOAD' INTEGER NOT NULL DEFAULT(0), "
                        + "'DOWNLOAD_TIME' INTEGER NOT NULL DEFAULT(0))"
        );
    }
}
