/*
 * Deletes one Filter row by its `_id` for Room's deletion adapter, binding only the id into the
 * statement's single placeholder.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.Filter;

class FilterDeleteAdapter extends EntityDeletionOrUpdateAdapter<Filter> {
    final FilterDaoImpl filterDao;

    FilterDeleteAdapter(FilterDaoImpl filterDao, RoomDatabase __db) {
        super(__db);
        this.filterDao = filterDao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `FILTER` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Filter value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().longValue());
        }
    }
}
