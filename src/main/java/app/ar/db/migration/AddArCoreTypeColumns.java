/*
 * Adds an integer AR_CORE_TYPE column to AR_MATERIAL and an integer apply_model column to
 * MAKEUP_ENTITY, each NOT NULL with default 0, when Room upgrades across the given version range.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArCoreTypeColumns extends android.arch.persistence.room.migration.Migration {
    AddArCoreTypeColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'AR_CORE_TYPE' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table MAKEUP_ENTITY ADD COLUMN 'apply_model' INTEGER NOT NULL DEFAULT(0)");
    }
}
