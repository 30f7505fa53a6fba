/*
 * Room migration that adds two integer flag columns, IS_PET and IS_ANIMAL_DOWNLOAD, to
 * AR_MATERIAL.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddPetColumnsMigration extends android.arch.persistence.room.migration.Migration{


    AddPetColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // SQLite's ALTER TABLE cannot add a NOT NULL column without a default, so DEFAULT(0) is
        // needed, and it also fills existing rows with 0.
        database.execSQL(
            "ALTER TABLE AR_MATERIAL ADD COLUMN 'IS_PET' INTEGER NOT NULL DEFAULT(0)");

        database.execSQL(
            "ALTER TABLE AR_MATERIAL ADD COLUMN 'IS_ANIMAL_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)");
    }
}
