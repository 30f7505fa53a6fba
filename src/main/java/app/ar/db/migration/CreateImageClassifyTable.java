/*
 * Creates the IMAGE_CLASSIFY table keyed by a text PATH with an integer CLASSIFICATION, and adds
 * IMG_DATE to LOCAL_IMAGE.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class CreateImageClassifyTable extends android.arch.persistence.room.migration.Migration {
    CreateImageClassifyTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // PATH is NOT NULL and unique as primary key, so one classification is stored per path;
        // CLASSIFICATION defaults to 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'IMAGE_CLASSIFY' ('PATH' TEXT " +
                "PRIMARY KEY NOT NULL,'CLASSIFICATION' INTEGER NOT NULL DEFAULT(0) );");
        database.execSQL("ALTER TABLE LOCAL_IMAGE ADD COLUMN 'IMG_DATE' INTEGER NOT NULL DEFAULT(0)");
    }
}
