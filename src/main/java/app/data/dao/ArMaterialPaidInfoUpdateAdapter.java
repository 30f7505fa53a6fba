/*
 * Supplies the UPDATE statement for AR_MATERIAL_PAID_INFO, rewriting all six columns of the row
 * whose _id equals the bean's id.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterialPaidInfo;

class ArMaterialPaidInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<ArMaterialPaidInfo> {

    final ArMaterialPaidInfoDaoImpl daoImpl;

    ArMaterialPaidInfoUpdateAdapter(ArMaterialPaidInfoDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArMaterialPaidInfo bean) {
        if (bean.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, bean.getId());
        }
        statement.bindLong(2, bean.getNumber());
        statement.bindLong(3, bean.getCategoryNumber());
        if (bean.getGoodsId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, bean.getGoodsId());
        }
        if (bean.getItems() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, bean.getItems());
        }
        statement.bindLong(6, bean.getIsPaid());
        // Parameter 7 fills the WHERE clause, so the id is bound twice: once as the new _id value
        // and once to locate the row, for example id 42 binds 42 at both positions 1 and 7.
        if (bean.getId() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, bean.getId());
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, which also leaves
        // the DAO's transaction unmarked so it rolls back.
        return "UPDATE OR ABORT `AR_MATERIAL_PAID_INFO` SET `_id` = ?,`NUMBER` = ?,`CATEGORY_NUMBER` = ?,`GOODS_ID` = ?,`ITEMS` = ?,`IS_PAID` = ? WHERE `_id` = ?";
    }
}
