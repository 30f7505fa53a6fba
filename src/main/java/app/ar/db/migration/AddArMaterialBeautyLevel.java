/*
 * Adds BEAUTY_LEVEL to AR_MATERIAL as a NOT NULL integer.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialBeautyLevel extends android.arch.persistence.room.migration.Migration {
    AddArMaterialBeautyLevel(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Existing rows get -1 rather than 0; SQLite needs a default for a NOT NULL column added
        // to a populated table.
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'BEAUTY_LEVEL' INTEGER NOT NULL DEFAULT(-1)");
    }
}
