/*
 * Adds IS_HUMAN_POSTURE, IS_HUMAN_DOWNLOAD and IS_HUMAN_DOWNLOADING to AR_MATERIAL as NOT NULL
 * integers defaulting to 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialHumanColumns extends android.arch.persistence.room.migration.Migration {
    AddArMaterialHumanColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Each statement fails if its column already exists, so running this migration twice on
        // one database throws at this first column.
        database.execSQL("ALTER TABLE AR_MATERIAL ADD COLUMN 'IS_HUMAN_POSTURE' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("ALTER TABLE AR_MATERIAL ADD COLUMN 'IS_HUMAN_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("ALTER TABLE AR_MATERIAL ADD COLUMN 'IS_HUMAN_DOWNLOADING' INTEGER NOT NULL DEFAULT(0)");
    }
}
