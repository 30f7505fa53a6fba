/*
 * Creates the PURCHASE table when absent, with an integer _ID primary key.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class CreatePurchaseTable extends android.arch.persistence.room.migration.Migration {
    CreatePurchaseTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // ACCESS_TOKEN and SKU are NOT NULL text without default, so each insert needs both;
        // RECEIPT, SIGNATURE and ITEM_TYPE may be NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'PURCHASE' " +
                "('_ID' INTEGER PRIMARY KEY NOT NULL " +
                "DEFAULT(0)," +
                "'ACCESS_TOKEN' TEXT NOT NULL," +
                "'SKU' TEXT NOT NULL," +
                "'RECEIPT' TEXT,'SIGNATURE' " +
                "TEXT,'ITEM_TYPE' TEXT);");
    }
}
