/*
 * Adds a nullable REDIRECT_TO text column to AR_MATERIAL, logging a debug line first.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

import com.renvozo.library.util.Debug.Debug;

final class AddArMaterialRedirectTo extends android.arch.persistence.room.migration.Migration {
    AddArMaterialRedirectTo(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // The tag and message are fixed strings, logged whatever versions the constructor
        // received.
        Debug.b("MTDBHelper", "MIGRATION_35_36");
        database.execSQL("ALTER TABLE AR_MATERIAL ADD COLUMN 'REDIRECT_TO' TEXT");
    }
}
