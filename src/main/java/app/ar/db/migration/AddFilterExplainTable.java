/*
 * Adds ID_GROUP_EXPLAIN text to FILTER_GROUP, creates FILTER_EXPLAIN if absent, and adds a
 * LOCATIONS integer to AR_MATERIAL.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddFilterExplainTable extends android.arch.persistence.room.migration.Migration {
    AddFilterExplainTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("alter table FILTER_GROUP ADD COLUMN 'ID_GROUP_EXPLAIN' TEXT");
        // IF NOT EXISTS lets this CREATE pass when the table exists, unlike the ADD COLUMN
        // statements, which fail on a column already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'FILTER_EXPLAIN'" +
                "('NUMBER' INTEGER PRIMARY KEY NOT NULL DEFAULT(0)," +
                "'VERSION_CONTROL' INTEGER NOT NULL DEFAULT(0)," +
                "'MIN_VERSION' TEXT," +
                "'MAX_VERSION' TEXT," +
                "'SORT' INTEGER NOT NULL DEFAULT(0)," +
                "'COLOR' TEXT,'NAME' TEXT)");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'LOCATIONS' INTEGER NOT NULL DEFAULT(0)");
    }
}
