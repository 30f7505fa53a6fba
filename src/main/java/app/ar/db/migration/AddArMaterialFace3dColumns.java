/*
 * Adds two NOT NULL integer columns, IS_FACE_3D_V2 and IS_FACE_3D_V2_DOWNLOAD, to AR_MATERIAL,
 * both defaulting to 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialFace3dColumns extends android.arch.persistence.room.migration.Migration {
    AddArMaterialFace3dColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // The two statements run separately because an SQLite ALTER TABLE adds only one column at
        // a time.
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IS_FACE_3D_V2' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IS_FACE_3D_V2_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)");
    }
}
