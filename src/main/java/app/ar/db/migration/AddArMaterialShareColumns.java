/*
 * Adds two flags, IS_AFTER_SHARE and IS_SHARE_LOCK, to AR_MATERIAL and two flags, IS_IN and
 * IS_CURRENT_VSERSION, to FILTER_GROUP, all NOT NULL integers defaulting to 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialShareColumns extends android.arch.persistence.room.migration.Migration {
    AddArMaterialShareColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IS_AFTER_SHARE' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IS_SHARE_LOCK' INTEGER NOT NULL DEFAULT(0)");
        // These two statements touch a different table from the first two, so none of the four
        // depends on another; each adds one column on its own.
        database.execSQL("alter table FILTER_GROUP ADD COLUMN 'IS_IN' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table FILTER_GROUP ADD COLUMN 'IS_CURRENT_VSERSION' INTEGER NOT NULL DEFAULT(0)");
    }
}
