/*
 * Adds a nullable IMG_EDIT_RECORD text column to LOCAL_IMAGE.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddLocalImageEditRecord extends android.arch.persistence.room.migration.Migration {
    AddLocalImageEditRecord(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // No default is given, so images already stored read NULL in this column.
        database.execSQL("ALTER TABLE LOCAL_IMAGE ADD COLUMN 'IMG_EDIT_RECORD' TEXT");
    }
}
