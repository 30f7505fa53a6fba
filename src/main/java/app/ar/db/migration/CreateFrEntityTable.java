/*
 * Creates the FR_ENTITY table if absent and then adds eight columns to AR_MATERIAL, five of them
 * named with an AR_HELP_ prefix.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

final class CreateFrEntityTable extends android.arch.persistence.room.migration.Migration {
    CreateFrEntityTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // In FR_ENTITY, id is the integer primary key; scanCount defaults to 1 rather than 0, and
        // name, faceVerbsString and lastShowTime are nullable text.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'FR_ENTITY' " +
                "('id' INTEGER PRIMARY KEY NOT NULL DEFAULT(0)," +
                "'gender' INTEGER NOT NULL DEFAULT(0)," +
                "'color' INTEGER NOT NULL DEFAULT(0)," +
                "'name' TEXT," +
                "'faceVerbsString' TEXT," +
                "'scanCount' INTEGER NOT " +
                "NULL DEFAULT(1)," +
                "'lastShowTime' TEXT);");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'AR_HELP_TITLE' TEXT");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'AR_HELP_RULE' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'AR_HELP_URL' TEXT");
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'AR_HELP_IS_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)");//帮助引导图是否已下载
        // Unlike the other integer columns here, this one defaults to -1 for existing rows.
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'MAKE_LEVEL' INTEGER NOT NULL DEFAULT(-1)");//妆容显示等级
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'AR_HELP_TIP_TYPE' INTEGER NOT NULL DEFAULT(0)");//帮助文案样式
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'PREVIEW_URL' TEXT");//素材预览url
        database.execSQL("alter table AR_MATERIAL ADD COLUMN 'IP_COLOR_CODE' TEXT");//色卡色码
    }
}
