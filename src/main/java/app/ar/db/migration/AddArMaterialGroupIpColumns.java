/*
 * Adds three columns to AR_MATERIAL_GROUP: an IS_IP integer defaulting to 0 and two nullable text
 * columns, AD_SLOT_ID and IP_LOGO.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class AddArMaterialGroupIpColumns extends android.arch.persistence.room.migration.Migration {
    AddArMaterialGroupIpColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("alter table AR_MATERIAL_GROUP ADD COLUMN 'IS_IP' INTEGER NOT NULL DEFAULT(0)");
        // Text columns carry no NOT NULL or default, so rows already present hold NULL here.
        database.execSQL("alter table AR_MATERIAL_GROUP ADD COLUMN 'AD_SLOT_ID' TEXT");
        database.execSQL("alter table AR_MATERIAL_GROUP ADD COLUMN 'IP_LOGO' TEXT");
    }
}
