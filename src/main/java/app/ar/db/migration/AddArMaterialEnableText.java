/*
 * Adds the ENABLE_TEXT integer column to AR_MATERIAL during a Room upgrade.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialEnableText extends android.arch.persistence.room.migration.Migration {
    AddArMaterialEnableText(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Every existing row reads 0 afterwards, since SQLite fills an added column with its
        // default.
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'ENABLE_TEXT' INTEGER NOT NULL DEFAULT(0)");
    }
}
