/*
 * Keeps an ArPopWindowCollection in memory and mirrors it to a ConfigCache. Lookups and removals
 * reload from the cache first, so data written through another cache instance over the same
 * storage is picked up. setCollection writes the cache before it updates the field.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data.ArPopWindowCollection;

import java.util.Iterator;
import java.util.List;

/**
 * 弹窗管理，负责数据是否变化，是否要进行删除，更新数据等
 */
public class ArPopWindowManager implements PopWindowRepository {

    /**
     * Last collection read from or written to the cache; every use checks it for null first.
     */
    ArPopWindowCollection collection;
    /**
     * The code below checks it for null before use.
     */
    ConfigCache<ArPopWindowCollection> cache;

    /**
     * The context is not kept; the collection is loaded from the cache straight away.
     */
    public ArPopWindowManager(Context context, @NonNull ConfigCache<ArPopWindowCollection> cache) {
        this.cache = cache;
        syncFromCache();
    }

    private void syncFromCache() {
        if (cache != null) {
            collection = cache.get();
        }
    }

    /**
     * 根据素材id找到对应的弹窗
     * @param materialId 素材id
     * @return 如果没有找到，返回null
     */
    @Override
    public ArPopWindowBean findByMaterialNumber(int materialId) {
        // 每次操作都先从缓存同步
        syncFromCache();
        if (collection != null) {
            List<ArPopWindowBean> popWindows = collection.getPopWindows();
            if (popWindows != null && !popWindows.isEmpty()) {
                // Scans windows from last to first, so when several windows hold the same material
                // number the one later in the list wins; e.g. windows A then B both holding 12
                // yields B.
                for (int windowIndex = popWindows.size() - 1; windowIndex >= 0; windowIndex--) {
                    // 判断弹窗的素材中是否有该素材
                    List<ArBusinessBean> businesses = popWindows.get(windowIndex).getMaterialList();
                    if (businesses == null || businesses.isEmpty()) {
                        continue;
                    }
                    for (int businessIndex = 0; businessIndex < businesses.size(); businessIndex++) {
                        if (businesses.get(businessIndex).getMaterialNumber() == materialId) {
                            return popWindows.get(windowIndex);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 更新数据到缓存
     * @param collection
     */
    @Override
    public void setCollection(ArPopWindowCollection collection) {
        if (cache != null) {
            cache.set(collection);
        }
        this.collection = collection;
    }

    /**
     * 从缓存删除一个弹窗
     * @param popWindow
     */
    @Override
    public void removePopWindow(ArPopWindowBean popWindow) {
        // The match is by window id against the freshly synced list; only the first match is
        // removed, and the cache is rewritten only when something was removed.
        syncFromCache();
        boolean hasDeleted = false;
        if (collection != null) {
            Iterator<ArPopWindowBean> iterator = collection.getPopWindows().iterator();
            while (iterator.hasNext()) {
                ArPopWindowBean current = iterator.next();
                if (current.getId() == popWindow.getId()) {
                    hasDeleted = true;
                    iterator.remove();
                    break;
                }
            }
        }
        if (hasDeleted && cache != null) {
            cache.set(collection);
        }
    }
}
