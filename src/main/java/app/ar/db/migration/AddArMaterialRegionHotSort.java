/*
 * Adds REGION_HOT_SORT to AR_MATERIAL as a NOT NULL integer.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialRegionHotSort extends android.arch.persistence.room.migration.Migration {
    AddArMaterialRegionHotSort(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Rows present before the upgrade all get 0 for the new column, as SQLite fills it with
        // the default.
        database.execSQL("ALTER TABLE AR_MATERIAL ADD COLUMN 'REGION_HOT_SORT' INTEGER NOT NULL DEFAULT(0)");
    }
}
