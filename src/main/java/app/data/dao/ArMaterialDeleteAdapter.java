/*
 * Room deletion adapter for AR_MATERIAL that removes one row, matched on its `_id` primary-key
 * column.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterial;

class ArMaterialDeleteAdapter extends EntityDeletionOrUpdateAdapter<ArMaterial> {
    final ArMaterialDaoImpl dao;

    ArMaterialDeleteAdapter(ArMaterialDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `AR_MATERIAL` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArMaterial entity) {
        // A null id binds SQL NULL, and `_id = NULL` is never true, so deleting an entity that has
        // no id removes nothing.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId().longValue());
        }
    }
}
