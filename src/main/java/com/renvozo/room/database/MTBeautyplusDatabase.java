/*
 * Declares the app's Room database: its 19 entity tables, schema version 53, and one abstract
 * getter per DAO, which MTBeautyplusDatabase_Impl fills in. Both query overloads wrap Room's
 * query. An IllegalStateException is logged and an EmptyCursor is returned instead of the
 * exception being thrown. onOpened stores the open database and starts invalidation tracking on
 * it.
 */
package com.renvozo.room.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;
import android.support.annotation.Nullable;

import android.arch.persistence.db.SupportSQLiteQuery;

import app.data.room.cursor.EmptyCursor;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.makeup.MakeupDao;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.montage.MontageGroup;
import com.elrovio.camera.montage.MontageMaterialEntity;
import com.renvozo.library.util.Debug.Debug;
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

import app.data.dao.ArDiyMaterialDao;
import app.data.dao.ArDiyMaterialGroupDao;
import app.data.dao.ArMaterialDao;
import app.data.dao.ArMaterialGroupDao;
import app.data.dao.ArMaterialPaidInfoDao;
import app.data.dao.ChatDao;
import app.data.dao.ChatFiledDao;
import app.data.dao.CloudImageDao;
import app.data.dao.FilterDao;
import app.data.dao.FilterExplainDao;
import app.data.dao.FilterGroupDao;
import app.data.dao.FrDao;
import app.data.dao.ImageClassifyDao;
import app.data.dao.LocalImageDao;
import app.data.dao.MontageGroupDao;
import app.data.dao.MontageMaterialDao;
import app.data.dao.MosaicLocalDao;
import app.data.dao.PurchaseDao;

/**
 * Adding or changing an entity means raising this version together with the 53 that
 * MTBeautyplusDatabase_Impl passes to DatabaseCallback. With exportSchema false, Room writes no
 * schema file at build time.
 */
@Database(
        version = 53,
        exportSchema = false,
        entities = {CloudImage.class, ArMaterial.class, ArMaterialGroup.class, Filter.class,
                FilterGroup.class, ArMaterialPaidInfo.class, ChatFiled.class, LocalImage.class,
                Chat.class, ImageClassify.class, ArDiyMaterialGroup.class, ArDiyMaterial.class,
                MakeupEntity.class, PurchaseEntity.class, FrEntity.class,
                MontageGroup.class, MontageMaterialEntity.class, FilterExplain.class,
                MosaicEntity.class})
public abstract class MTBeautyplusDatabase extends RoomDatabase {

    // Each abstract DAO getter here is overridden in MTBeautyplusDatabase_Impl to build its DAO on
    // the first call and return that same instance afterwards.
    public abstract MontageGroupDao getMontageGroupDao();

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        // Only IllegalStateException is caught and logged through Debug.c; any other exception
        // from Room still reaches the caller.
        try {
            return super.query(query);
        } catch (IllegalStateException e) {
            Debug.c(e);
            return new EmptyCursor();
        }
    }

    @Override
    public Cursor query(String query, @Nullable Object[] bindArgs) {
        // Raw SQL gets the same handling; bindArgs may be null when the query has no placeholders.
        try {
            return super.query(query, bindArgs);
        } catch (IllegalStateException e) {
            Debug.c(e);
            return new EmptyCursor();
        }
    }

    public abstract MontageMaterialDao getMontageMaterialDao();

    /** Hands the opened database to Room, as its generated open callback does. */
    void onOpened(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Package-private, so only code in this package can call it. The database is stored before
        // the invalidation tracker is set up on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    public abstract MosaicLocalDao getMosaicDao();

    public abstract MakeupDao getMakeupDao();

    public abstract PurchaseDao getPurchaseDao();

    public abstract ArDiyMaterialDao getArDiyMaterialDao();

    public abstract ArDiyMaterialGroupDao getArDiyMaterialGroupDao();

    public abstract ArMaterialDao getArMaterialDao();

    public abstract ArMaterialGroupDao getArMaterialGroupDao();

    public abstract ArMaterialPaidInfoDao getArMaterialPaidInfoDao();

    public abstract ChatDao getChatDao();

    public abstract ChatFiledDao getChatFiledDao();

    public abstract CloudImageDao getCloudImageDao();

    public abstract FrDao getFrDao();

    public abstract FilterDao getFilterDao();

    public abstract FilterExplainDao getFilterExplainDao();

    public abstract FilterGroupDao getFilterGroupDao();

    public abstract ImageClassifyDao getImageClassifyDao();

    public abstract LocalImageDao getLocalImageDao();
}
