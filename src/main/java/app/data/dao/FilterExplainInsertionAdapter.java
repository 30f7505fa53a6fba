/*
 * Room prepares the statement from createQuery once and calls bind for each FilterExplain, filling
 * placeholders 1 to 7 in the order the column list names them.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.FilterExplain;

/**
 * Binds a FilterExplain to an INSERT OR REPLACE on FILTER_EXPLAIN, so a row with the same NUMBER is
 * overwritten.
 */
class FilterExplainInsertionAdapter extends EntityInsertionAdapter<FilterExplain> {
    final FilterExplainDaoImpl dao;

    FilterExplainInsertionAdapter(FilterExplainDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `FILTER_EXPLAIN`(`NUMBER`,`VERSION_CONTROL`,`MIN_VERSION`,`MAX_VERSION`,`SORT`,`NAME`,`COLOR`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, FilterExplain entity) {
        // Each index must match its position in the column list; swapping two bind lines would
        // write those values into each other's columns.
        statement.bindLong(1, entity.getNumber());
        statement.bindLong(2, entity.getVersionControl());
        bindText(statement, 3, entity.getMinVersion());
        bindText(statement, 4, entity.getMaxVersion());
        statement.bindLong(5, entity.getSort());
        bindText(statement, 6, entity.getName());
        bindText(statement, 7, entity.getColor());
    }

    /**
     * bindString does not take null, so a null text field is bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
