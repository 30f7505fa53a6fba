/*
 * Adds COLLECT_TIME to FILTER as a NOT NULL integer.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddFilterCollectTime extends android.arch.persistence.room.migration.Migration {
    AddFilterCollectTime(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // Filters that existed before the upgrade get 0 here, as SQLite fills the column with its
        // default.
        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'COLLECT_TIME' INTEGER NOT NULL DEFAULT(0)");
    }
}
