/*
 * Supplies the DELETE statement that removes an AR_MATERIAL_PAID_INFO row by _id, binding only the
 * bean's id as the single parameter; the DAO implementation runs it through handle and
 * handleMultiple.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterialPaidInfo;

class ArMaterialPaidInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<ArMaterialPaidInfo> {

    final ArMaterialPaidInfoDaoImpl daoImpl;

    ArMaterialPaidInfoDeleteAdapter(ArMaterialPaidInfoDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArMaterialPaidInfo bean) {
        // A null id binds SQL NULL, which matches no row, so nothing is deleted.
        if (bean.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, bean.getId());
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `AR_MATERIAL_PAID_INFO` WHERE `_id` = ?";
    }
}
