/*
 * Supplies the INSERT OR REPLACE statement for AR_MATERIAL_PAID_INFO and binds a bean's six fields
 * to its placeholders in column order; the DAO implementation reuses one compiled statement for
 * every bean in a batch.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterialPaidInfo;

class ArMaterialPaidInfoInsertAdapter extends EntityInsertionAdapter<ArMaterialPaidInfo> {

    final ArMaterialPaidInfoDaoImpl daoImpl;

    ArMaterialPaidInfoInsertAdapter(ArMaterialPaidInfoDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArMaterialPaidInfo item) {
        if (item.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, item.getId());
        }
        // Positions 1 to 6 must follow the column list in createQuery; reordering one without the
        // other writes values into the wrong columns.
        statement.bindLong(2, item.getNumber());
        statement.bindLong(3, item.getCategoryNumber());
        if (item.getGoodsId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, item.getGoodsId());
        }
        if (item.getItems() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, item.getItems());
        }
        statement.bindLong(6, item.getIsPaid());
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes any existing row that conflicts on a unique or primary key before
        // inserting, so re-inserting a saved bean overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `AR_MATERIAL_PAID_INFO`(`_id`,`NUMBER`,`CATEGORY_NUMBER`,`GOODS_ID`,`ITEMS`,`IS_PAID`) VALUES (?,?,?,?,?,?)";
    }
}
