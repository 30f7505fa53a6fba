/*
 * Room delete adapter for PURCHASE that removes the row whose _ID equals the entity's id.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.drarerix.came.billing.PurchaseEntity;

class PurchaseDeleteAdapter extends EntityDeletionOrUpdateAdapter<PurchaseEntity> {
    PurchaseDeleteAdapter(PurchaseDaoImpl purchaseDaoImpl, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `PURCHASE` WHERE `_ID` = ?";
    }

    /**
     * A null id binds NULL; since _ID = NULL is never true in SQL, such an entity deletes nothing.
     * Only the id is bound, so the other fields never affect which row goes.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().longValue());
        }
    }
}
