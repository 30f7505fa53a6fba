/*
 * Builds the Room database with its migration path and registers one cache per entity class, each
 * wrapping the matching DAO from that database. The constructor must build the database first,
 * since every registration reads a DAO from it. After construction the inherited registry methods
 * find these caches by entity class, and getDatabase exposes the same database instance.
 */
package app.database;

import static app.cache2.Constants.FLAG_A;
import static app.cache2.Constants.FLAG_B;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.ar.db.migration.ArDatabaseMigration;
import app.ar.db.migration.Migrations;
import app.cache.ArDiyMaterialCache;
import app.cache.ArDiyMaterialGroupCache;
import app.cache.ArMaterialCache;
import app.cache.ArMaterialGroupCache;
import app.cache.ArMaterialPaidInfoCache;
import app.cache.BeautyDataCache;
import app.cache.BillingCountCache;
import app.cache.ChatCache;
import app.cache.ChatFiledCache;
import app.cache.CloudImageCache;
import app.cache.FilterCache;
import app.cache.FilterGroupCache;
import app.cache.FrDataCache;
import app.cache.LocalImageCache;
import app.cache.MakeupCache;
import app.cache.MontageCache;
import app.cache.MontageItemCache;
import app.cache.TemplateItemCache;
import app.cache.TemplateNameCache;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.montage.MontageGroup;
import com.elrovio.camera.montage.MontageMaterialEntity;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.MTBeautyplusDatabase;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.bean.CloudImage;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterExplain;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.ImageClassify;
import com.renvozo.template.bean.LocalImage;
import com.drarerix.came.beautymain.data.MosaicEntity;
import com.drarerix.came.billing.PurchaseEntity;

public class DatabaseCache extends DaoRegistry {

    /**
     * Assigned only by initDatabase; it stays null until the constructor's first step has run.
     */
    private MTBeautyplusDatabase database;

    public DatabaseCache(Context context, String name) {
        // Must run before the registrations below, which would otherwise dereference a null
        // database.
        initDatabase(context, name);

        // This group passes FLAG_A (0) then FLAG_B (1) to each cache constructor; how those values
        // are used is decided inside the cache classes.
        registerDao(ArDiyMaterial.class, new ArDiyMaterialCache(FLAG_A, FLAG_B, database.getArDiyMaterialDao()));
        registerDao(ArDiyMaterialGroup.class, new ArDiyMaterialGroupCache(FLAG_A, FLAG_B, database.getArDiyMaterialGroupDao()));
        registerDao(ArMaterial.class, new ArMaterialCache(FLAG_A, FLAG_B, database.getArMaterialDao()));
        registerDao(ArMaterialGroup.class, new ArMaterialGroupCache(FLAG_A, FLAG_B, database.getArMaterialGroupDao()));
        registerDao(Filter.class, new FilterCache(FLAG_A, FLAG_B, database.getFilterDao()));
        registerDao(FilterGroup.class, new FilterGroupCache(FLAG_A, FLAG_B, database.getFilterGroupDao()));
        registerDao(ArMaterialPaidInfo.class, new ArMaterialPaidInfoCache(FLAG_A, FLAG_B, database.getArMaterialPaidInfoDao()));

        // From here on every cache gets FLAG_B (1) for both arguments, unlike the group above.
        registerDao(Chat.class, new ChatCache(FLAG_B, FLAG_B, database.getChatDao()));
        registerDao(ChatFiled.class, new ChatFiledCache(FLAG_B, FLAG_B, database.getChatFiledDao()));
        registerDao(CloudImage.class, new CloudImageCache(FLAG_B, FLAG_B, database.getCloudImageDao()));
        registerDao(LocalImage.class, new LocalImageCache(FLAG_B, FLAG_B, database.getLocalImageDao()));
        registerDao(ImageClassify.class, new TemplateNameCache(FLAG_B, FLAG_B, database.getImageClassifyDao()));
        registerDao(PurchaseEntity.class, new BillingCountCache(FLAG_B, FLAG_B, database.getPurchaseDao()));
        registerDao(MakeupEntity.class, new MakeupCache(FLAG_B, FLAG_B, database.getMakeupDao()));
        registerDao(FrEntity.class, new FrDataCache(FLAG_B, FLAG_B, database.getFrDao()));
        registerDao(FilterExplain.class, new TemplateItemCache(FLAG_B, FLAG_B, database.getFilterExplainDao()));
        registerDao(MontageMaterialEntity.class, new MontageCache(FLAG_B, FLAG_B, database.getMontageMaterialDao()));
        registerDao(MontageGroup.class, new MontageItemCache(FLAG_B, FLAG_B, database.getMontageGroupDao()));
        registerDao(MosaicEntity.class, new BeautyDataCache(FLAG_B, FLAG_B, database.getMosaicDao()));
    }

    /**
     * 数据库迁移
     */
    private void initDatabase(Context application, String name) {
        Debug.log("room", "initDataBase");
        // allowMainThreadQueries lets Room run queries on the main thread instead of throwing, so
        // UI-thread callers of these caches block on disk I/O.
        RoomDatabase.Builder<MTBeautyplusDatabase> builder = Room.databaseBuilder(application, MTBeautyplusDatabase.class, name).allowMainThreadQueries();
        // Adds one migration for each old version 1 through 24, each built with that version and
        // 25, so an install at any of those versions reaches 25 in a single step; for example a
        // version 7 database gets the migration built with (7, 25).
        for (int i = 1; i <= 24; i++) {
            builder.addMigrations(new ArDatabaseMigration(i, 25));
        }
        // From 25 on, upgrades go through single-version steps that Room chains in order, so a
        // version 30 database runs 30 to 31, 31 to 32 and so on up to 53. Each new schema version
        // needs its step appended here, because Room cannot open a database whose upgrade path has
        // a gap.
        builder.addMigrations(Migrations.MIGRATION_25_26,
                Migrations.MIGRATION_26_27,
                Migrations.MIGRATION_27_28,
                Migrations.MIGRATION_28_29,
                Migrations.MIGRATION_29_30,
                Migrations.MIGRATION_30_31,
                Migrations.MIGRATION_31_32,
                Migrations.MIGRATION_32_33,
                Migrations.MIGRATION_33_34,
                Migrations.MIGRATION_34_35,
                Migrations.MIGRATION_35_36,
                Migrations.MIGRATION_36_37,
                Migrations.MIGRATION_37_38,
                Migrations.MIGRATION_38_39,
                Migrations.MIGRATION_39_40,
                Migrations.MIGRATION_40_41,
                Migrations.MIGRATION_41_42,
                Migrations.MIGRATION_42_43,
                Migrations.MIGRATION_43_44,
                Migrations.MIGRATION_44_45,
                Migrations.MIGRATION_45_46,
                Migrations.MIGRATION_46_47,
                Migrations.MIGRATION_47_48,
                Migrations.MIGRATION_48_49,
                Migrations.MIGRATION_49_50,
                Migrations.MIGRATION_50_51,
                Migrations.MIGRATION_51_52,
                Migrations.MIGRATION_52_53
        );
        // build() only creates the instance; Room opens the file and runs any needed migrations on
        // first access.
        database = builder.build();
    }

    /**
     * Returns the single instance that every registered cache reads through.
     */
    public MTBeautyplusDatabase getDatabase() {
        return database;
    }

}
