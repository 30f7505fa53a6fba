/*
 * Adds three columns to FILTER_GROUP and four to FILTER; text columns stay nullable, while integer
 * flags are NOT NULL with default 0.
 */
package app.ar.db.migration;

import android.support.annotation.NonNull;

/**
 * 为滤镜添加推荐功能所需的字段
 *
 */

final class AddFilterRecommendColumns extends android.arch.persistence.room.migration.Migration {
    AddFilterRecommendColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // REPEAT_INFO is text with no default, so existing groups read NULL.
        database.execSQL("alter table FILTER_GROUP ADD COLUMN 'REPEAT_INFO' TEXT");
        database.execSQL("alter table FILTER_GROUP ADD COLUMN 'IS_RECOMMEND' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table FILTER_GROUP ADD COLUMN 'IS_CONTAIN_RECOMMEND_FILTER' INTEGER NOT NULL DEFAULT(0)");
        // From here the columns go to FILTER rather than FILTER_GROUP; IS_RECOMMEND exists in both
        // tables after this runs.
        database.execSQL("alter table FILTER ADD COLUMN 'SAMPLE_PICTURE' TEXT");
        database.execSQL("alter table FILTER ADD COLUMN 'FILE' TEXT");
        database.execSQL("alter table FILTER ADD COLUMN 'IS_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)");
        database.execSQL("alter table FILTER ADD COLUMN 'IS_RECOMMEND' INTEGER NOT NULL DEFAULT(0)");
    }
}
