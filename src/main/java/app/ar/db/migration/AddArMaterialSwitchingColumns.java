/*
 * Adds IS_SWITCHING and IS_PHYSICAL to AR_MATERIAL as NOT NULL integers defaulting to 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialSwitchingColumns extends android.arch.persistence.room.migration.Migration {
    AddArMaterialSwitchingColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // A NOT NULL column added by ALTER TABLE must carry a default in SQLite, which is why
        // DEFAULT(0) is present.
        database.execSQL("ALTER TABLE AR_MATERIAL ADD COLUMN 'IS_SWITCHING' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("ALTER TABLE AR_MATERIAL ADD COLUMN 'IS_PHYSICAL' INTEGER NOT NULL DEFAULT(0)");
    }
}
