/*
 * Binds a CloudImage's id into a DELETE on CLOUD_IMAGE keyed by _id, for use by the deletion side
 * of a CloudImageDaoImpl.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;

import com.renvozo.template.bean.CloudImage;

class CloudImageDeleteAdapter extends EntityDeletionOrUpdateAdapter<CloudImage> {
    final CloudImageDaoImpl cloudImageDatabase;

    CloudImageDeleteAdapter(CloudImageDaoImpl cloudImageDatabase, RoomDatabase database) {
        super(database);
        this.cloudImageDatabase = cloudImageDatabase;
    }

    @Override
    public String createQuery() {
        // The single placeholder is the primary key.
        return "DELETE FROM `CLOUD_IMAGE` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CloudImage value) {
        // A null id binds NULL, which matches no row, so nothing is deleted.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().longValue());
        }
    }
}
