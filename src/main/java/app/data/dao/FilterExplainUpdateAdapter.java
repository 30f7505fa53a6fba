/*
 * Room update adapter for FILTER_EXPLAIN that rewrites all seven columns of the row whose NUMBER
 * equals the entity's number.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.FilterExplain;

class FilterExplainUpdateAdapter extends EntityDeletionOrUpdateAdapter<FilterExplain> {
    final FilterExplainDaoImpl dao;

    FilterExplainUpdateAdapter(FilterExplainDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Because the WHERE value is the same number as the one in SET, an update never changes a
        // row's key. OR ABORT ends the statement on a constraint violation.
        return "UPDATE OR ABORT `FILTER_EXPLAIN` SET `NUMBER` = ?,`VERSION_CONTROL` = ?,`MIN_VERSION` = ?,`MAX_VERSION` = ?,`SORT` = ?,`NAME` = ?,`COLOR` = ? WHERE `NUMBER` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, FilterExplain entity) {
        // Indexes 1 to 7 follow the SET order. NAME, COLOR and the two version strings are the
        // only fields bound as NULL when absent.
        statement.bindLong(1, entity.getNumber());
        statement.bindLong(2, entity.getVersionControl());
        if (entity.getMinVersion() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getMinVersion());
        }
        if (entity.getMaxVersion() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getMaxVersion());
        }
        statement.bindLong(5, entity.getSort());
        if (entity.getName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getName());
        }
        if (entity.getColor() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getColor());
        }
        // WHERE clause key
        statement.bindLong(8, entity.getNumber());
    }
}
