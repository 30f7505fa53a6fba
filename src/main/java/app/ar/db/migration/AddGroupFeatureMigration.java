/*
 * Room migration that adds a nullable TEXT column GROUP_FEATURE to IMAGE_CLASSIFY, so existing
 * rows read NULL there.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddGroupFeatureMigration extends android.arch.persistence.room.migration.Migration{

    AddGroupFeatureMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE IMAGE_CLASSIFY ADD COLUMN 'GROUP_FEATURE' TEXT"
        );
    }

}
