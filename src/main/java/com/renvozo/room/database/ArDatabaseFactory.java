/*
 * Keeps one DatabaseCache over the app database, built on the first call that asks for it and
 * shared by every caller after that. Every static method reaches that cache through
 * cache(context). Lookups and writes pass an entity class. The typed caches are the objects the
 * cache registers for each entity class, cast to their own types, and the DAOs come from the Room
 * database that the cache holds. The instance queries at the end read whole tables from the cache
 * and then filter, count or sort them in memory.
 */
package com.renvozo.room.database;

import android.content.Context;

import app.cache.ArDiyMaterialCache;
import app.cache.ArDiyMaterialGroupCache;
import app.cache.ArMaterialCache;
import app.cache.ArMaterialGroupCache;
import app.cache.ArMaterialPaidInfoCache;
import app.cache.ChatCache;
import app.cache.ChatFiledCache;
import app.cache.CloudImageCache;
import app.cache.FilterCache;
import app.cache.FilterGroupCache;
import app.cache.FrDataCache;
import app.cache.LocalImageCache;
import app.cache.MontageCache;
import app.cache.MontageItemCache;
import app.data.dao.ArDiyMaterialDao;
import app.data.dao.ArDiyMaterialGroupDao;
import app.data.dao.FilterDao;
import app.data.dao.FilterGroupDao;
import app.database.DatabaseCache;

import com.drarerix.came.billing.PurchaseEntity;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.montage.MontageGroup;
import com.elrovio.camera.montage.MontageMaterialEntity;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.bean.CloudImage;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.LocalImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one database: opens it on first use and hands out its caches and DAOs. The static
 * lookups by entity class go through the cache registered for that class.
 */
public class ArDatabaseFactory {

    public static final String DATABASE_NAME = "MTBeautyplus.db";

    /**
     * Volatile so that the double-checked creation in getInstance hands a fully built object to
     * other threads.
     */
    private static volatile ArDatabaseFactory instance;

    private final DatabaseCache databaseCache;

    private ArDatabaseFactory(Context context) {
        // Only the application context is kept, so the singleton holds on to no activity or
        // service.
        databaseCache = new DatabaseCache(context.getApplicationContext(), DATABASE_NAME);
    }

    /**
     * The field is checked once without the lock and again inside it, so at most one instance is
     * ever built. The first caller's context opens the database, and any context passed later is
     * ignored.
     */
    public static ArDatabaseFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (ArDatabaseFactory.class) {
                if (instance == null) {
                    instance = new ArDatabaseFactory(context);
                }
            }
        }
        return instance;
    }

    public static ArDatabaseFactory getDatabase(Context context) {
        // Another name for getInstance; both return the same object.
        return getInstance(context);
    }

    /**
     * Every static member goes through this method, so whichever of them runs first opens the
     * database.
     */
    private static DatabaseCache cache(Context context) {
        return getInstance(context).databaseCache;
    }

    private static MTBeautyplusDatabase database(Context context) {
        return cache(context).getDatabase();
    }

    // ---- lookups by entity class ----

    public static <T, K> T queryById(Context context, Class<T> cls, K key) {
        // findById, query and create below all return this same lookup result without any further
        // step.
        return cache(context).getById(cls, key);
    }

    public static <T, K> T findById(Context context, Class<T> cls, K key) {
        return queryById(context, cls, key);
    }

    public static <T, K> T query(Context context, Class<T> cls, K key) {
        return queryById(context, cls, key);
    }

    public static <T, K> T create(Context context, Class<T> cls, K key) {
        return queryById(context, cls, key);
    }

    public static <T> List<T> queryAll(Context context, Class<T> cls) {
        // loadAll returns the same list as this method.
        return cache(context).getAll(cls);
    }

    public static <T> List<T> loadAll(Context context, Class<T> cls) {
        return queryAll(context, cls);
    }

    // DaoRegistry's write methods act as follows: removeEntity updates, saveEntity deletes,
    // insertAll inserts.
    public static <T> void update(Context context, Class<T> cls, T item) {
        cache(context).removeEntity(cls, item);
    }

    public static <T> void saveAll(Context context, Class<T> cls, List<T> items) {
        cache(context).insertAll(cls, items);
    }

    public static <T> void deleteAll(Context context, Class<T> cls, List<T> items) {
        for (T item : items) {
            // cache(context) is resolved once for each item and always gives the same singleton's
            // cache; an empty list makes no call at all.
            cache(context).saveEntity(cls, item);
        }
    }

    // ---- caches ----

    public static ArDiyMaterialCache getArDiyMaterialCache(Context context) {
        // Each getter in this group casts whatever the cache has registered for the entity class,
        // so an object of a different type makes the cast throw ClassCastException.
        return (ArDiyMaterialCache) cache(context).getDao(ArDiyMaterial.class);
    }

    public static ArDiyMaterialGroupCache getArDiyMaterialGroupCache(Context context) {
        return (ArDiyMaterialGroupCache) cache(context).getDao(ArDiyMaterialGroup.class);
    }

    public static ArMaterialCache getArMaterialCache(Context context) {
        return (ArMaterialCache) cache(context).getDao(ArMaterial.class);
    }

    public static ArMaterialGroupCache getArMaterialGroupCache(Context context) {
        return (ArMaterialGroupCache) cache(context).getDao(ArMaterialGroup.class);
    }

    public static ArMaterialPaidInfoCache getArMaterialPaidInfoCache(Context context) {
        return (ArMaterialPaidInfoCache) cache(context).getDao(ArMaterialPaidInfo.class);
    }

    public static FilterGroupCache getFilterGroupCache(Context context) {
        return (FilterGroupCache) cache(context).getDao(FilterGroup.class);
    }

    public static FilterCache getFilterCache(Context context) {
        return (FilterCache) cache(context).getDao(Filter.class);
    }

    public static ChatCache getChatCache(Context context) {
        return (ChatCache) cache(context).getDao(Chat.class);
    }

    public static ChatFiledCache getChatFiledCache(Context context) {
        return (ChatFiledCache) cache(context).getDao(ChatFiled.class);
    }

    public static CloudImageCache getCloudImageCache(Context context) {
        return (CloudImageCache) cache(context).getDao(CloudImage.class);
    }

    public static LocalImageCache getLocalImageCache(Context context) {
        return (LocalImageCache) cache(context).getDao(LocalImage.class);
    }

    public static FrDataCache getFrDataCache(Context context) {
        return (FrDataCache) cache(context).getDao(FrEntity.class);
    }

    public static MontageCache getMontageCache(Context context) {
        return (MontageCache) cache(context).getDao(MontageMaterialEntity.class);
    }

    public static MontageItemCache getMontageItemCache(Context context) {
        // Looked up by MontageGroup, while getMontageCache uses MontageMaterialEntity.
        return (MontageItemCache) cache(context).getDao(MontageGroup.class);
    }

    // ---- DAOs ----

    public static FilterDao getFilterDao(Context context) {
        // The DAOs come straight from the Room database behind the cache, not from the per-class
        // registry that the caches above use.
        return database(context).getFilterDao();
    }

    public static FilterGroupDao getFilterGroupDao(Context context) {
        return database(context).getFilterGroupDao();
    }

    public static ArDiyMaterialDao getArDiyMaterialDao(Context context) {
        return database(context).getArDiyMaterialDao();
    }

    public static ArDiyMaterialGroupDao getArDiyMaterialGroupDao(Context context) {
        return database(context).getArDiyMaterialGroupDao();
    }

    // ---- queries ----

    public FilterGroup queryFilterGroup(int number) {
        // Instance methods use the field directly, so they need an object from getInstance first;
        // the int number is boxed to Integer to serve as the key.
        return databaseCache.getById(FilterGroup.class, number);
    }

    /** The filters of one group. */
    public List<Filter> queryFilters(int groupNumber) {
        // Casts the object registered for Filter, as getFilterCache does, and asks it for the
        // group's filters.
        return ((FilterCache) databaseCache.getDao(Filter.class)).getByGroup(groupNumber);
    }

    /** The collected filters, newest first. */
    public List<Filter> queryCollectedFilters() {
        return ((FilterCache) databaseCache.getDao(Filter.class)).getCollected();
    }

    /** The filters of the collection section (group -3): the collected ones. */
    public List<Filter> getFilters() {
        return queryCollectedFilters();
    }

    /** The AR material group with the given number. */
    public ArMaterialGroup queryById(Integer number) {
        // Instance overload of the static queryById: it takes no context and no class, and the
        // class is fixed to ArMaterialGroup.
        return databaseCache.getById(ArMaterialGroup.class, number);
    }

    public List<ArMaterialGroup> queryGroups() {
        return databaseCache.getAll(ArMaterialGroup.class);
    }

    /** The number of AR materials downloaded so far. */
    public int getDownloadedCount() {
        int count = 0;
        // The whole table comes back from the cache and is filtered here; a null list gives a
        // count of 0.
        List<ArMaterial> materials = databaseCache.getAll(ArMaterial.class);
        if (materials != null) {
            for (ArMaterial material : materials) {
                // Only a flag of exactly 1 counts: flags 1, 0, 1, 2 give a count of 2.
                if (material.getIsDownload() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The DIY materials of one group, in their sort order. */
    public List<ArDiyMaterial> getMaterials(int groupNumber) {
        List<ArDiyMaterial> result = new ArrayList<>();
        // A null result from the cache yields an empty list, never null.
        List<ArDiyMaterial> materials = databaseCache.getAll(ArDiyMaterial.class);
        if (materials != null) {
            for (ArDiyMaterial material : materials) {
                if (material.getGroupNumber() == groupNumber) {
                    result.add(material);
                }
            }
        }
        // Sorts ascending by sort. Collections.sort is stable, so materials with equal values keep
        // the order getAll gave them: sorts 3, 1, 3 come out as 1, 3, 3.
        Collections.sort(result, (a, b) -> a.getSort() - b.getSort());
        return result;
    }

    /** The DIY materials of one part (hair, 3D, ...), in their sort order. */
    public List<ArDiyMaterial> queryMaterials(int part) {
        List<ArDiyMaterial> result = new ArrayList<>();
        List<ArDiyMaterial> materials = databaseCache.getAll(ArDiyMaterial.class);
        if (materials != null) {
            for (ArDiyMaterial material : materials) {
                // Same filter and sort as getMaterials, but each material is matched on part
                // instead of group number.
                if (material.getPart() == part) {
                    result.add(material);
                }
            }
        }
        Collections.sort(result, (a, b) -> a.getSort() - b.getSort());
        return result;
    }

    public void deletePurchase(PurchaseEntity purchase) {
        // Hands the purchase to saveEntity, the same call that deleteAll makes for each of its
        // items.
        databaseCache.saveEntity(PurchaseEntity.class, purchase);
    }
}
