/*
 * Adds the IS_TOUCH integer column to AR_MATERIAL, NOT NULL and defaulting to 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialTouchColumn extends android.arch.persistence.room.migration.Migration {
    /**
     * Package-private, so only code in this package can build this migration with its version
     * range.
     */
    AddArMaterialTouchColumn(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IS_TOUCH' INTEGER NOT NULL DEFAULT(0)");
    }
}
