/*
 * Upgrades the app's SQLite schema as a Room migration, rebuilding nine tables with their current
 * definitions while keeping their rows, after first dropping the USER table. For each table,
 * `migrate` calls a migrate method that checks `sqlite_master` to see whether the table exists. If
 * it does not, the matching create method builds it empty. If it does, the old table is renamed to
 * a temporary name, a fresh table is created under the original name, `copyTable` moves the rows
 * across by the old table's column names, and the temporary table is dropped. Each table's step
 * catches and logs its own exceptions, so one failing table does not stop the rest.
 */
package app.ar.db.migration;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.renvozo.library.util.Debug.Debug;

/**
 * Room calls `migrate` when it opens a database whose stored version equals `startVersion` and the
 * target is `endVersion`.
 */
public class ArDatabaseMigration extends android.arch.persistence.room.migration.Migration {
    /**
     * SQL keyword prefix that every create method puts before `IF NOT EXISTS` and the table name.
     */
    String createTable= "CREATE TABLE";
    String alterTable= "ALTER TABLE";

    /**
     * The version pair is passed straight to Room's `Migration`, so one instance covers exactly
     * one upgrade step.
     */
    public ArDatabaseMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }


    /**
     * Order matters only in that USER is removed first. Each table step runs on its own and
     * swallows its own errors, so a failure in, say, the FILTER copy still lets LOCAL_IMAGE and
     * CLOUD_IMAGE be migrated.
     */
    @Override
    public void migrate(@NonNull android.arch.persistence.db.SupportSQLiteDatabase database) {
        // USER is dropped outright rather than rebuilt, so none of its rows survive this upgrade.
        dropUser(database);
        // Each of the following calls leaves its table either newly created and empty, or rebuilt
        // with the old rows copied into the current schema.
        migrateArMaterialGroupTable(database);
        migrateArMaterialPaidInfoTable(database);
        migrateArMaterialTable(database);
        migrateChatTable(database);
        migrateChatFiledTable(database);
        migrateFilterTable(database);
        migrateFilterGroupTable(database);
        migrateLocalImageTable(database);
        migrateCloudImageTable(database);

    }


    /**
     * Builds the current AR_MATERIAL_GROUP schema. `IF NOT EXISTS` makes it a no-op when a table
     * by that name is still present, which is why the migrate method renames the old table before
     * calling this. Columns marked NOT NULL DEFAULT receive that default for rows copied from an
     * older table that lacked them; for example, a missing SORT becomes -1 and a missing IS_RED
     * becomes 0.
     */
    public void createArMaterialGroupTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        database.execSQL(createTable +" IF NOT EXISTS 'AR_MATERIAL_GROUP' ("+
                "'_id' INTEGER PRIMARY KEY "+
                ",'NUMBER' INTEGER NOT NULL DEFAULT(0) "+
                ",'VERSION_CONTROL' INTEGER NOT NULL DEFAULT(0) "+
                ",'MIN_VERSION' TEXT"+
                ",'MAX_VERSION' TEXT"+
                ",'END_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'ICON' TEXT"+
                ",'TITLE' TEXT"+
                ",'SORT' INTEGER NOT NULL DEFAULT(-1) "+
                ",'GROUP_RED' INTEGER NOT NULL DEFAULT(0) "+
                ",'ONLINE_AT' INTEGER NOT NULL DEFAULT(0) "+
                ",'SEQUENCE' TEXT"+
                ",'IS_RED' INTEGER NOT NULL DEFAULT(0) "+
                ");");
    }
    /**
     * Current AR_MATERIAL_PAID_INFO schema. `_id` is an INTEGER PRIMARY KEY, so copied rows keep
     * their ids, and a repeated id is dropped by the copy's `insert or ignore`.
     */
    public void createArMaterialPaidInfoTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        database.execSQL(createTable +" IF NOT EXISTS 'AR_MATERIAL_PAID_INFO' ("+
                "'_id' INTEGER PRIMARY KEY "+
                ",'NUMBER' INTEGER NOT NULL DEFAULT(0) "+
                ",'CATEGORY_NUMBER' INTEGER NOT NULL DEFAULT(0) "+
                ",'GOODS_ID' TEXT"+
                ",'ITEMS' TEXT"+
                ",'IS_PAID' INTEGER NOT NULL DEFAULT(0)"+
                ");");
    }
    /**
     * Current AR_MATERIAL schema, the widest table here. A row copied from an older version that
     * lacked, for example, AR_ONLINE_TEXT gets NULL there, while a missing IS_DYE_HAIR gets its
     * default 0. Adding a column here is picked up automatically by the rebuild, but a column
     * removed here that still exists in an old table makes `copyTable` fail.
     */
    public void createArMaterialTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        database.execSQL(createTable +" IF NOT EXISTS 'AR_MATERIAL' ("+
                "'_id' INTEGER PRIMARY KEY "+
                ",'NUMBER' INTEGER NOT NULL DEFAULT(0) "+
                ",'SORT' INTEGER NOT NULL DEFAULT(-1) "+
                ",'VERSION_CONTROL' INTEGER NOT NULL DEFAULT(0) "+
                ",'MIN_VERSION' TEXT"+
                ",'MAX_VERSION' TEXT"+
                ",'FILE_URL' TEXT"+
                ",'FILE_SIZE' TEXT"+
                ",'THUMBNAIL' TEXT"+
                ",'IS_HOT' INTEGER NOT NULL DEFAULT(0) "+
                ",'HOT_SORT' INTEGER NOT NULL DEFAULT(-1) "+
                ",'HOT_END_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'INTERACTIVE' INTEGER NOT NULL DEFAULT(0) "+
                ",'AUTO_DOWNLOAD' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_NEW' INTEGER NOT NULL DEFAULT(0) "+
                ",'NEW_SORT' INTEGER NOT NULL DEFAULT(-1) "+
                ",'RED_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'NEW_END_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'END_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'WEIGHT' INTEGER NOT NULL DEFAULT(0) "+
                ",'AFTER_WEIGHT' INTEGER NOT NULL DEFAULT(0) "+
                ",'TITLE' TEXT"+
                ",'BGM_FLAG' INTEGER NOT NULL DEFAULT(0) "+
                ",'DBG_ENABLE' INTEGER NOT NULL DEFAULT(0) "+
                ",'DBG_URL' TEXT"+
                ",'DBG_NUMBER' TEXT"+
                ",'IS_3D' INTEGER NOT NULL DEFAULT(0) "+
                ",'FEATURED_SORT' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_FEATURED' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_COLLECTED' INTEGER NOT NULL DEFAULT(0) "+
                ",'COLLECTION_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_DOWNLOAD' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_DOWNLOADING' INTEGER NOT NULL DEFAULT(0) "+
                ",'DOWNLOAD_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_HIDE_RED' INTEGER NOT NULL DEFAULT(0) "+
                ",'GROUP_NUMBER' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_BG_DOWNLOAD' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_BG_DOWNLOADING' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_3D_DOWNLOAD' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_3D_DOWNLOADING' INTEGER NOT NULL DEFAULT(0) "+
                ",'END_USE_TIME' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_DYE_HAIR' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_DYE_HAIR_DOWNLOAD' INTEGER NOT NULL DEFAULT(0) "+
                ",'IS_DYE_HAIR_DOWNLOADING' INTEGER NOT NULL DEFAULT(0)"+
                ", 'AR_ONLINE_TEXT'  TEXT " +
                " );");
    }

    /**
     * Current CHAT schema, with a REAL `ID` as the NOT NULL primary key. An old row whose ID is
     * NULL or repeated breaks that constraint and is skipped by the copy's `insert or ignore`.
     */
    public void createChatTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        database.execSQL (createTable+" IF NOT EXISTS 'CHAT' ('ID' REAL PRIMARY KEY NOT NULL,'UID' TEXT,'CONTENT' TEXT,'ROLE' INTEGER,'TIME' TEXT,'CHAT_FAIL' INTEGER,'IMAGE' TEXT,'HASIMG' INTEGER,'UPLOAD_STATE' INTEGER);");
    }

    /**
     * Current CLOUD_IMAGE schema. IMG_SCORE defaults to 0 for rows copied from a table that lacked
     * it, while the other added columns would be NULL.
     */
    public void createCloudImageTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        database.execSQL (createTable+" IF NOT EXISTS 'CLOUD_IMAGE' ("+
                "'_id' INTEGER PRIMARY KEY "+
                ",'USER_ID' TEXT"+
                ",'IMG_ID' TEXT"+
                ",'IMG_URL' TEXT"+
                ",'IMG_SIZE' INTEGER"+
                ",'IMG_SCORE' REAL NOT NULL DEFAULT(0) "+
                ",'IMG_PATH' TEXT"+
                ",'IS_DOWNLOAD' INTEGER"+
                ")");

    }

    /**
     * Current CHAT_FILED schema. With AUTOINCREMENT, copied `_id` values are kept and new rows are
     * numbered after the largest one copied.
     */
    public void createChatFiledTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL(createTable + " IF NOT EXISTS 'CHAT_FILED' ("+
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT "+
                ",'UID' TEXT"+
                ",'TOKEN' TEXT"+
                ",'IMAGE_PATH' TEXT" +
                ",'UPLOAD_STATE' INTEGER" +
                ");");
    }

    /**
     * Current FILTER_GROUP schema. NUMBER is NOT NULL with no default, so an old table without
     * NUMBER, or a row holding NULL there, yields rows that the copy skips.
     */
    public void createFilterGroupTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        database.execSQL (createTable+" IF NOT EXISTS'FILTER_GROUP' ("+
                "'_id' INTEGER PRIMARY KEY "+
                ",'NUMBER' INTEGER NOT NULL "+
                ",'VERSION_CONTROL' INTEGER NOT NULL DEFAULT(0) "+
                ",'MIN_VERSION' TEXT"+
                ",'MAX_VERSION' TEXT"+
                ",'FILE' TEXT"+
                ",'ICON' TEXT"+
                ",'UNION_ICON' TEXT"+
                ",'IS_PAID' INTEGER NOT NULL DEFAULT(0)"+
                ",'PAID_INFO' TEXT"+
                ",'RECOMMEND' INTEGER NOT NULL DEFAULT(0)"+
                ",'SAMPLE_PICTURE' TEXT"+
                ",'TITLE' TEXT"+
                ",'DESCRIPTION' TEXT"+
                ",'COUNT' INTEGER NOT NULL DEFAULT(0)"+
                ",'IS_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)"+
                ",'IS_DOWNLOADING' INTEGER NOT NULL DEFAULT(0)"+
                ",'DOWNLOAD_TIME' INTEGER NOT NULL DEFAULT(0)"+
                ",'IS_USE' INTEGER NOT NULL DEFAULT(0)"+
                ",'OLD_DATA' INTEGER NOT NULL DEFAULT(0)"+
                ",'AUTO_DOWNLOAD' INTEGER NOT NULL DEFAULT(0)"+
                ",'IS_INTERNAL' INTEGER NOT NULL DEFAULT(0)"+
                ",'EXPAND' INTEGER NOT NULL DEFAULT(0)"+
                ",'MONEY' TEXT"+
                ",'SORT' INTEGER"+
                ");");
    }

    /**
     * Current FILTER schema, with one text column per language code. The column named IN is the
     * one `copyTable` must bracket when it builds its statement.
     */
    public void createFilterTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL(createTable + " IF NOT EXISTS 'FILTER' ("+
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT "+
                ",'FILTER_ID' INTEGER"+
                ",'BEAUTY_ALPHA' INTEGER NOT NULL DEFAULT(0) "+
                ",'FILTER_PATH' TEXT"+
                ",'ALPHA' INTEGER NOT NULL DEFAULT(0)"+
                ",'THUMBNAIL' TEXT"+
                ",'DARK_TYPE' INTEGER NOT NULL DEFAULT(0) "+
                ",'DARK_AFTER' INTEGER NOT NULL DEFAULT(0)"+
                ",'FORCE_OPEN_DARK' INTEGER NOT NULL DEFAULT(0)"+
                ",'FORCE_OPEN_BLUR' INTEGER NOT NULL DEFAULT(0)"+
                ",'STATICS_ID' TEXT"+
                ",'WEIGHT' INTEGER NOT NULL DEFAULT(0)"+
                ",'MAX_COUNT' INTEGER NOT NULL DEFAULT(0)"+
                ",'NEED_BODY_MASK' TEXT"+
                ",'NEED_HAIR_MASK' TEXT"+
                ",'NEED_NEW_MODE' TEXT"+
                ",'EN' TEXT"+
                ",'ZH' TEXT"+
                ",'TW' TEXT"+
                ",'JP' TEXT"+
                ",'KO' TEXT"+
                ",'PT' TEXT"+
                ",'ES' TEXT"+
                ",'VI' TEXT"+
                ",'TH' TEXT"+
                ",'IN' TEXT"+
                ",'GROUP_NUMBER' INTEGER NOT NULL DEFAULT(0)"+
                ",'IS_COLLECTION' INTEGER NOT NULL DEFAULT(0)"+
                ",'ALPHA_BEAUTIFY' INTEGER NOT NULL DEFAULT(0)"+
                ",'GROUP_ID' INTEGER"+
                ");");
    }

    /**
     * Current LOCAL_IMAGE schema, keyed by the text IMG_ID, which must be non-null and unique for
     * a row to survive the copy.
     */
    public void createLocalImageTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        database.execSQL (createTable+" IF NOT EXISTS 'LOCAL_IMAGE' ('IMG_ID' TEXT  PRIMARY KEY NOT NULL,'IMG_PATH' TEXT,'IMG_SIZE' INTEGER);");
    }

    /**
     * The drop methods remove a table if present; a missing table is not an error because of `IF
     * EXISTS`.
     */
    public void dropArMaterialGroupTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS 'AR_MATERIAL_GROUP'");
    }

    /**
     * Declared static, so it can be called without a migration instance; it still needs an open
     * database.
     */
    public static void dropArMaterialPaidInfoTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS 'AR_MATERIAL_PAID_INFO'");
    }

    public void dropArMaterialTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS'AR_MATERIAL'");
    }

    public void dropChatTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS 'CHAT'");
    }

    public void dropCloudImageTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS 'CLOUD_IMAGE'");
    }

    /**
     * Runs inside `migrate` through `dropUser` before any table is rebuilt.
     */
    public void dropUserTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE  IF EXISTS  'USER' ");
    }

    /**
     * Private wrapper that `migrate` uses as its first step.
     */
    private void dropUser(android.arch.persistence.db.SupportSQLiteDatabase database) {
        dropUserTable(database);
    }

    /**
     * Decides between create and rebuild by reading the table's entry count from `sqlite_master`.
     * That count is 0 or 1, since table names are unique. The rebuild order is rename, create,
     * copy, drop. Creating first would hit `IF NOT EXISTS` on the old table and change nothing,
     * and dropping before the copy would lose the rows.
     */
    public void migrateArMaterialGroupTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        // the table is created afresh unless a non-zero count was read
        boolean create = true;
        Cursor cursor = null;
        try {
            // Queries SQLite's own catalogue rather than the table itself, so no exception is
            // needed to detect absence. The name comparison is an exact string match.
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='AR_MATERIAL_GROUP'",null);
            if(cursor != null && cursor.moveToFirst()){
                // The value is read through the `count` alias given in the SELECT; renaming the
                // alias in one place only would make `getColumnIndex` return -1.
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            // If the existence check throws, `create` keeps its initial true. The create call then
            // runs, and because of `IF NOT EXISTS` it does nothing when the table is in fact
            // there, so the table is left unmigrated but intact.
            Debug.c(e);
        }finally {
            // The cursor is closed on every path, including after an exception, before any schema
            // change is made.
            if(cursor != null){
                cursor.close();
            }
        }

        // Table absent: the empty table is built with the current schema and there is nothing to
        // copy, so the method returns.
        if(create){
            createArMaterialGroupTable(database);
            return;
        }
        // Renaming first frees the original name so the following create makes a new table instead
        // of being skipped by `IF NOT EXISTS`.
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE AR_MATERIAL_GROUP  RENAME TO TEM_AR_MATERIAL_GROUP");
            // Runs after the rename, so it always builds a fresh, empty AR_MATERIAL_GROUP with the
            // current columns.
            createArMaterialGroupTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TEM_AR_MATERIAL_GROUP", "AR_MATERIAL_GROUP");

            /**删除原来就表*/
            database.execSQL("DROP TABLE TEM_AR_MATERIAL_GROUP");
        } catch (Exception e) {
            // If `copyTable` fails, it rethrows, and the exception lands here and is only logged.
            // The final DROP is then skipped, so the old rows remain in TEM_AR_MATERIAL_GROUP
            // beside an empty AR_MATERIAL_GROUP.
            Debug.c(e);
        }
    }
    /**
     * Same create-or-rebuild sequence for AR_MATERIAL_PAID_INFO, using TEM_AR_MATERIAL_PAID_INFO
     * as the holding name.
     */
    public void migrateArMaterialPaidInfoTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='AR_MATERIAL_PAID_INFO'",null);
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            Debug.c(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(create){
            createArMaterialPaidInfoTable(database);
            return;
        }
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE AR_MATERIAL_PAID_INFO  RENAME TO TEM_AR_MATERIAL_PAID_INFO");
            createArMaterialPaidInfoTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TEM_AR_MATERIAL_PAID_INFO", "AR_MATERIAL_PAID_INFO");

            /**删除原来就表*/
            database.execSQL("DROP TABLE TEM_AR_MATERIAL_PAID_INFO");
        } catch (Exception e) {
            Debug.c(e);
        }
    }
    /**
     * Same sequence for AR_MATERIAL through TEM_AR_MATERIAL. Every column of the old table must
     * also exist in `createArMaterialTable` for the copy to succeed.
     */
    public void migrateArMaterialTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='AR_MATERIAL'",null);
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            Debug.c(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(create){
            createArMaterialTable(database);
            return;
        }
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE AR_MATERIAL  RENAME TO TEM_AR_MATERIAL");
            createArMaterialTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TEM_AR_MATERIAL", "AR_MATERIAL");

            /**删除原来就表*/
            database.execSQL("DROP TABLE TEM_AR_MATERIAL");
        } catch (Exception e) {
            Debug.c(e);
        }
    }
    /**
     * Same sequence for CHAT, but its holding table is named TMP_CHAT rather than using the TEM_
     * prefix. The query is issued without a bind-argument array, which suits this literal SQL.
     */
    public void migrateChatTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='CHAT'");
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            Debug.c(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(create){
            createChatTable(database);
            return;
        }
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE CHAT RENAME TO TMP_CHAT");
            createChatTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TMP_CHAT", "CHAT");
            /**删除原来就表*/
            database.execSQL("DROP TABLE TMP_CHAT");
        } catch (Exception e) {
            Debug.c(e);
        }

    }
    /**
     * Same sequence for CLOUD_IMAGE through TEM_CLOUD_IMAGE.
     */
    public void migrateCloudImageTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='CLOUD_IMAGE'",null);
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            Debug.c(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(create){
            createCloudImageTable(database);
            return;
        }
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE CLOUD_IMAGE  RENAME TO TEM_CLOUD_IMAGE");
            createCloudImageTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TEM_CLOUD_IMAGE", "CLOUD_IMAGE");

            /**删除原来就表*/
            database.execSQL("DROP TABLE TEM_CLOUD_IMAGE");
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * Same sequence for CHAT_FILED, with TMP_CHAT_FILED as the holding table.
     */
    public void migrateChatFiledTable(android.arch.persistence.db.SupportSQLiteDatabase database) {
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='CHAT_FILED'");
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if (count != 0) {
                    create = false;
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (create) {
            createChatFiledTable(database);
            return;
        }
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE CHAT_FILED RENAME TO TMP_CHAT_FILED");
            createChatFiledTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TMP_CHAT_FILED", "CHAT_FILED");

            /**删除原来就表*/
            database.execSQL("DROP TABLE TMP_CHAT_FILED");
        } catch (Exception e) {
            Debug.c(e);
        }
    }
    /**
     * Same sequence for FILTER_GROUP through TEM_FILTER_GROUP. The final drop uses `IF EXISTS`, so
     * it does not throw if the holding table is already gone.
     */
    public void migrateFilterGroupTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='FILTER_GROUP'",null);
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            Debug.c(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(create){
            createFilterGroupTable(database);
            return;
        }
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE FILTER_GROUP  RENAME TO TEM_FILTER_GROUP ");
            createFilterGroupTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TEM_FILTER_GROUP", "FILTER_GROUP");

            /**删除原来就表*/
            database.execSQL("DROP TABLE IF EXISTS 'TEM_FILTER_GROUP'");
        } catch (Exception e) {
            Debug.c(e);
        }
    }
    /**
     * Private, unlike most of its siblings. It rebuilds FILTER through TEM_FILTER, and its copy
     * relies on the bracketing of the IN column inside `copyTable`.
     */
    private void migrateFilterTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='FILTER'",null);
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            Debug.c(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(create){
            createFilterTable(database);
            return;
        }
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE FILTER  RENAME TO TEM_FILTER ");
            createFilterTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TEM_FILTER", "FILTER");

            /**删除原来就表*/
            database.execSQL("DROP TABLE IF EXISTS 'TEM_FILTER'");
        } catch (Exception e) {
            Debug.c(e);
        }
    }
    /**
     * Same sequence for LOCAL_IMAGE, the last table `migrate` handles.
     */
    public void migrateLocalImageTable(android.arch.persistence.db.SupportSQLiteDatabase database){
        boolean create = true;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='LOCAL_IMAGE'",null);
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                if(count != 0){
                    create = false;
                }
            }
        }catch (Exception e){
            Debug.c(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(create){
            createLocalImageTable(database);
            return;
        }
        // As with the other tables, TEM_LOCAL_IMAGE is dropped after the copy.
        try {
            /**修改表名&新建新表*/
            database.execSQL("ALTER TABLE LOCAL_IMAGE  RENAME TO TEM_LOCAL_IMAGE ");
            createLocalImageTable(database);
            /**复制旧表数据到新表*/
            copyTable(database, "TEM_LOCAL_IMAGE", "LOCAL_IMAGE");

            /**删除原来就表*/
            database.execSQL("DROP TABLE IF EXISTS 'TEM_LOCAL_IMAGE'");
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * Copies rows from `tableName` into `target` using the column names read from the source
     * table. A column present only in the target receives its default or NULL. Any failure is
     * logged and rethrown as a RuntimeException, so the calling migrate method's catch stops
     * before dropping the source.
     */
    private void copyTable(android.arch.persistence.db.SupportSQLiteDatabase database, String tableName, String target){
        // `table_info` returns one row per column of the source table, in declaration order. Each
        // column's name is read from the `name` field.
        String sql = "PRAGMA table_info("+tableName+")";
        Cursor cursor = null;
        try {
            cursor = database.query(sql);
            StringBuffer column = new StringBuffer();
            StringBuffer value = new StringBuffer();
            String columnName;
            if(cursor != null){
                // `or ignore` makes a row that breaks a constraint of the new table, such as a
                // repeated primary key or a NULL in a NOT NULL column, be skipped rather than
                // aborting the whole copy. The target's column list mirrors the source, so each
                // source column must exist in the target.
                column.append("insert or ignore into "+target+"(");
                value.append("select ");
                // The column list and the SELECT list are built in step, so the nth inserted
                // column always receives the nth selected column.
                while (cursor.moveToNext()){
                    columnName = cursor.getString(cursor.getColumnIndex("name"));
                    // IN is an SQL keyword, so that column name is bracketed
                    if("in".equalsIgnoreCase(columnName)){
                        if(cursor.isLast()){
                            column.append("["+columnName+"]");
                            value.append("["+columnName+"]");
                        }else{
                            column.append("["+columnName+"],");
                            value.append("["+columnName+"],");
                        }
                        continue;
                    }
                    // Ordinary names are appended unquoted, so a source column named after another
                    // SQL keyword would produce a failing statement.
                    if(cursor.isLast()){
                        column.append(columnName);
                        value.append(columnName);
                    }else{
                        column.append(columnName+",");
                        value.append(columnName+",");
                    }
                }
                column.append(")");
                value.append(" from "+tableName);

                // For example, a source table TEM_LOCAL_IMAGE with columns IMG_ID, IMG_PATH and
                // IMG_SIZE gives `insert or ignore into LOCAL_IMAGE(IMG_ID,IMG_PATH,IMG_SIZE)
                // select IMG_ID,IMG_PATH,IMG_SIZE from TEM_LOCAL_IMAGE`.
                sql = column.toString()+" "+value.toString();
                database.execSQL(sql);
            }
        }catch (Exception e){
            Debug.c(e);
            // Rethrowing is what tells the caller the copy failed. Without it, the caller would go
            // on to drop the holding table and lose its rows.
            throw new RuntimeException(e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

    }

}
