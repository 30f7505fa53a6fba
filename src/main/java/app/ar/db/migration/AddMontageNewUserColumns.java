/*
 * Adds eight columns: two NOT NULL integer flags on MONTAGE_GROUP_ENTITY, and on
 * MONTAGE_MATERIAL_ENTITY three NOT NULL integer flags plus three nullable text columns. Every
 * integer flag defaults to 0, so existing rows count as unflagged; the text columns hold NULL
 * until written.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

/**
 * 新手玩法
 */
final class AddMontageNewUserColumns extends android.arch.persistence.room.migration.Migration {
    AddMontageNewUserColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Both montage tables must already exist, since ALTER TABLE fails on a missing table; each
     * statement adds exactly one column.
     */
    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // 素材组是否适合女玩家首次体验
        database.execSQL("alter table MONTAGE_GROUP_ENTITY ADD COLUMN 'group_is_new_girl' INTEGER NOT NULL DEFAULT(0)");
        // 素材组是否适合男玩家首次体验
        database.execSQL("alter table MONTAGE_GROUP_ENTITY ADD COLUMN 'group_is_new_man' INTEGER NOT NULL DEFAULT(0)");
        // 素材是否适合女玩家首次体验
        database.execSQL("alter table MONTAGE_MATERIAL_ENTITY ADD COLUMN 'material_is_new_girl' INTEGER NOT NULL DEFAULT(0)");
        // 素材是否适合男玩家首次体验
        database.execSQL("alter table MONTAGE_MATERIAL_ENTITY ADD COLUMN 'material_is_new_man' INTEGER NOT NULL DEFAULT(0)");
        // 是否为付费素材
        database.execSQL("alter table MONTAGE_MATERIAL_ENTITY ADD COLUMN 'material_is_paid' INTEGER NOT NULL DEFAULT(0)");
        // 商品id
        database.execSQL("alter table MONTAGE_MATERIAL_ENTITY ADD COLUMN 'material_goods_id' TEXT");
        // 样片
        database.execSQL("alter table MONTAGE_MATERIAL_ENTITY ADD COLUMN 'material_sample_url' TEXT");
        // 素材支持最小app版本号
        database.execSQL("alter table MONTAGE_MATERIAL_ENTITY ADD COLUMN 'material_limit_version' TEXT");
    }
}
