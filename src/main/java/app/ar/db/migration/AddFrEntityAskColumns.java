/*
 * Adds todayHasAsk and askUserNameCount to FR_ENTITY as NOT NULL integers defaulting to 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddFrEntityAskColumns extends android.arch.persistence.room.migration.Migration {
    AddFrEntityAskColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // FR_ENTITY must already exist when this runs, or ALTER TABLE fails.
        database.execSQL("alter table FR_ENTITY ADD COLUMN 'todayHasAsk' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table FR_ENTITY ADD COLUMN 'askUserNameCount' INTEGER NOT NULL DEFAULT(0)");
    }
}
