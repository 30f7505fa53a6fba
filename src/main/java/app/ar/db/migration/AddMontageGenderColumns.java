/*
 * Adds a NOT NULL integer gender column to both montage tables, group_gender on
 * MONTAGE_GROUP_ENTITY and material_gender on MONTAGE_MATERIAL_ENTITY.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddMontageGenderColumns extends android.arch.persistence.room.migration.Migration {
    AddMontageGenderColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Both columns default to 3, so every existing group and material reads 3 after the upgrade.
     */
    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        //素材组性别
        database.execSQL("alter table MONTAGE_GROUP_ENTITY ADD COLUMN 'group_gender' INTEGER NOT NULL DEFAULT(3)");
        //素材性别
        database.execSQL("alter table MONTAGE_MATERIAL_ENTITY ADD COLUMN 'material_gender' INTEGER NOT NULL DEFAULT(3)");
    }
}
