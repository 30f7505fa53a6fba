/*
 * Room insertion adapter that writes a PurchaseEntity as one PURCHASE row, replacing any row with
 * the same _ID.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.drarerix.came.billing.PurchaseEntity;

class PurchaseInsertAdapter extends EntityInsertionAdapter<PurchaseEntity> {
    PurchaseInsertAdapter(PurchaseDaoImpl purchaseDaoImpl, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `PURCHASE`(`_ID`,`ACCESS_TOKEN`,`SKU`,`RECEIPT`,`SIGNATURE`,`ITEM_TYPE`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * Placeholders 1 to 6 follow the column order in createQuery. Every field, the boxed Long id
     * included, is checked for null and bound as NULL when absent, because bindString and the
     * unboxing in longValue cannot take null. For example, an entity with only sku set writes NULL
     * into the other five columns.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().longValue());
        }
        if (value.getAccessToken() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getAccessToken());
        }
        if (value.getSku() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getSku());
        }
        if (value.getReceipt() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getReceipt());
        }
        if (value.getSignature() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getSignature());
        }
        if (value.getItemType() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getItemType());
        }
    }
}
