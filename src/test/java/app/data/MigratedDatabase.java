package app.data;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import app.ar.db.migration.ArDatabaseMigration;
import app.ar.db.migration.Migrations;

/**
 * The app database as Room reaches it from an old install: a version-24 file (with whatever the
 * old app left in it) opened at version 53 with the program's migrations, added as DatabaseCache
 * adds them (ArDatabaseMigration to 25, then every step of Migrations).
 */
public abstract class MigratedDatabase extends RoomDatabase {

    public interface OldInstall {
        void fill(SQLiteDatabase db);
    }

    public static MigratedDatabase open(Context context, String name, OldInstall old) throws Exception {
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        old.fill(legacy);
        legacy.setVersion(24);
        legacy.close();
        RoomDatabase.Builder<MigratedDatabase> builder =
                Room.databaseBuilder(context, MigratedDatabase.class, name).allowMainThreadQueries();
        for (int i = 1; i <= 24; i++) {
            builder.addMigrations(new ArDatabaseMigration(i, 25));
        }
        for (Field field : Migrations.class.getFields()) {
            builder.addMigrations((Migration) field.get(null));
        }
        MigratedDatabase db = builder.build();
        db.getOpenHelper().getWritableDatabase();
        return db;
    }
}
