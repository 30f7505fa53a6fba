/*
 * Room prepares this one-placeholder DELETE and calls bind for each FilterExplain, running it once
 * per entity.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.FilterExplain;

/**
 * Deletes a FILTER_EXPLAIN row by its NUMBER key.
 */
class FilterExplainDeletionAdapter extends EntityDeletionOrUpdateAdapter<FilterExplain> {
    final FilterExplainDaoImpl dao;

    FilterExplainDeletionAdapter(FilterExplainDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `FILTER_EXPLAIN` WHERE `NUMBER` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, FilterExplain entity) {
        // Only the NUMBER value matters; the entity's other fields play no part in which row is
        // deleted.
        statement.bindLong(1, entity.getNumber());
    }
}
