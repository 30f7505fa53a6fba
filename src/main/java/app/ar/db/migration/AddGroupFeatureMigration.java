package app.ar.db.migration;

import android.support.annotation.NonNull;

/**
 * Migration that adds the GROUP_FEATURE text column to IMAGE_CLASSIFY.
 */
final class AddGroupFeatureMigration extends android.arch.persistence.room.a.a_2{

    AddGroupFeatureMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(@NonNull c.a.b.a.c_2 database) {
        // The added column is nullable with no default, so existing rows read as null.
        database.a(
                "ALTER TABLE IMAGE_CLASSIFY ADD COLUMN 'GROUP_FEATURE' TEXT"
        );
    }

}
