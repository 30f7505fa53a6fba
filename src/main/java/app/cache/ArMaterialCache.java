/*
 * Caches AR materials keyed by their int number and exposes list views that are all built the same
 * way. A DAO query returns numbers, getByKeys resolves them under the memory cache's lock, and the
 * items found are copied into a fresh list; with no DAO each view is empty. Most views return a
 * CopyOnWriteArrayList, whose iterators work on a snapshot, so callers can iterate while another
 * thread adds to it; getBuiltin returns a plain ArrayList.
 */
package app.cache;

import com.renvozo.template.bean.ArMaterial;

import app.data.dao.ArMaterialDao;
import app.data.dao.BaseDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArMaterialCache extends BaseCache<ArMaterial, Integer> {

    private ArMaterialDao dao;

    public ArMaterialCache(int cacheMode, int writePolicy, BaseDao<ArMaterial, Integer> loader) {
        super(cacheMode, writePolicy, loader);
        // A null loader leaves dao null, so every list method returns an empty list.
        this.dao = (ArMaterialDao) loader;
    }


    @Override
    public Integer getKey(ArMaterial item) {
        // Null items map to key 0.
        return item == null ? 0 : item.getNumber();
    }

    /**
     * Numbers from findNumbersByGroup resolve in the order the DAO returns them; numbers with no
     * stored material are skipped.
     */
    public List<ArMaterial> getByGroup(int numberGroup) {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findNumbersByGroup(numberGroup);
            list.addAll(getByKeys(keys));
        }
        return list;
    }

    /**
     * Keys come from findAutoDownloadNumbers.
     */
    public List<ArMaterial> getAutoDownload() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findAutoDownloadNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;

    }

    /**
     * Keys come from findCollectedNumbers.
     */
    public List<ArMaterial> getCollected() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findCollectedNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Keys come from findDownloadingNumbers.
     */
    public List<ArMaterial> getHot() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findDownloadingNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Keys come from findFeaturedNumbers.
     */
    public List<ArMaterial> getRecommended() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findFeaturedNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Keys come from findRegionHotNumbers.
     */
    public List<ArMaterial> getTop() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findRegionHotNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Unlike the other views this returns an ArrayList; keys come from findGroupSixNumbers.
     */
    public List<ArMaterial> getBuiltin() {
        List<ArMaterial> list = new ArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findGroupSixNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Keys come from findDownloadedNumbers.
     */
    public List<ArMaterial> getFavorite() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findDownloadedNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Keys come from findNewNumbers.
     */
    public List<ArMaterial> getDownloaded() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findNewNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * Keys come from findDownloadNumbers.
     */
    public List<ArMaterial> getLatest() {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findDownloadNumbers();
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * The name is passed unchanged to findNumbersByDbgNumber, and the numbers it returns select
     * the materials.
     */
    public List<ArMaterial> getByName(String name) {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findNumbersByDbgNumber(name);
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }

    /**
     * The ids go straight to getByKeys with no DAO query, but a null dao still yields an empty
     * list; duplicate ids give duplicate entries.
     */
    public List<ArMaterial> getByIdList(List<Integer> idList) {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(idList));
        }
        return list;
    }

    /**
     * The exclusions list goes to findNumbersOutsideGroups, and the numbers it returns select the
     * materials.
     */
    public List<ArMaterial> getByNumbers(List<Integer> exclusions) {
        List<ArMaterial> list = new CopyOnWriteArrayList<>();
        if (dao != null) {
            List<Integer> keys = dao.findNumbersOutsideGroups(exclusions);
            ListUtils.addAllIfNotEmpty(list, getByKeys(keys));
        }
        return list;
    }
}
