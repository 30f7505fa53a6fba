/*
 * Open helper that Room looks up for MigratedDatabase: a RoomOpenHelper at version 53 that never
 * creates tables and does no schema check. A database therefore exists only after a file has been
 * migrated up to 53.
 */
package app.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/** Room's generated part of MigratedDatabase: its open helper at version 53. */
public class MigratedDatabase_Impl extends MigratedDatabase {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(53) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // A new file fails here rather than opening empty. MigratedDatabase.open writes
                // version 24 first, so Room migrates instead of calling this.
                throw new UnsupportedOperationException("opened from version 24 only");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Sets up the invalidation tracker for each opened connection, which Room's change
                // notifications rely on.
                internalInitInvalidationTracker(db);
            }

            // Left empty, so the migrated tables are not compared with any expected schema.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
            }
        }, "migrated");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this);
    }

    @Override
    public void clearAllTables() {
    }
}
