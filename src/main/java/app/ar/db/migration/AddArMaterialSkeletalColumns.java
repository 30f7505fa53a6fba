/*
 * Adds IS_SKELETAL and IS_SKELETON_DOWNLOAD to AR_MATERIAL as NOT NULL integers with default 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialSkeletalColumns extends android.arch.persistence.room.migration.Migration {
    AddArMaterialSkeletalColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Both columns start at 0 for existing rows; rows inserted later also take 0 unless given
        // a value.
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IS_SKELETAL' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IS_SKELETON_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)");
    }
}
