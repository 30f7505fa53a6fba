/*
 * Creates MOSAIC_LOCAL_ENTITY when absent, keyed by the text mosaic_id.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class CreateMosaicLocalTable extends android.arch.persistence.room.migration.Migration {
    CreateMosaicLocalTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Its five integer columns are NOT NULL with no default, so each insert must supply them;
        // the other columns besides mosaic_id are nullable text.
        database.execSQL("CREATE TABLE IF NOT EXISTS `MOSAIC_LOCAL_ENTITY` " +
                "(`mosaic_id` TEXT NOT NULL, `download_type` INTEGER NOT NULL, " +
                "`mosaic_name` TEXT, " +
                "`mosaic_thumbnail` TEXT, `is_available` INTEGER NOT NULL, " +
                "`status` INTEGER NOT NULL, `file` TEXT, " +
                "`material_md5` TEXT, `sort` INTEGER NOT NULL, " +
                "`is_paid` INTEGER NOT NULL, `goods_id` TEXT, " +
                "`paid_icon` TEXT, PRIMARY KEY(`mosaic_id`))");
    }
}
