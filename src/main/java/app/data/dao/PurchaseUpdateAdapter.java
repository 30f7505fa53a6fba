/*
 * Room update adapter that rewrites all six columns of the PURCHASE row matching an entity's _ID.
 * UPDATE OR ABORT stops the statement on a constraint failure, and an id with no row changes
 * nothing.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.drarerix.came.billing.PurchaseEntity;

class PurchaseUpdateAdapter extends EntityDeletionOrUpdateAdapter<PurchaseEntity> {
    PurchaseUpdateAdapter(PurchaseDaoImpl purchaseDaoImpl, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `PURCHASE` SET `_ID` = ?,`ACCESS_TOKEN` = ?,`SKU` = ?,`RECEIPT` = ?,`SIGNATURE` = ?,`ITEM_TYPE` = ? WHERE `_ID` = ?";
    }

    /**
     * The seven placeholders are the six SET values in insert order, then the WHERE key. Each
     * nullable field binds NULL when absent, since bindString and longValue cannot take null.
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
        // The WHERE key repeats placeholder 1. A null id binds NULL here, and _ID = NULL matches
        // no row, so such an update changes nothing. For a non-null id, say 7, the row with _ID 7
        // is matched and its _ID stays 7.
        if (value.getId() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, value.getId().longValue());
        }
    }
}
