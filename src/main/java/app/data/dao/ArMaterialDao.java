package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.ArMaterial;

import java.util.List;

/**
 * Room DAO for AR_MATERIAL; most queries return only NUMBER keys, so callers load full rows
 * separately through findByNumber or findMaterialsByIds.
 */
@Dao
public interface ArMaterialDao extends BaseDao {
    @Query("select NUMBER from AR_MATERIAL where is_collected = 1 order by collection_time")
    List<Integer> getCollectedNumbers();

    @Query("select NUMBER from AR_MATERIAL where auto_download = 1 ")
    List<Integer> getAutoDownloadNumbers();

    @Query("select NUMBER from AR_MATERIAL where is_download = 1")
    List<Integer> getDownloadedNumbers();

    @Query("select * from AR_MATERIAL where IS_HOT = 1 order by HOT_SORT asc")
    List<ArMaterial> getHotMaterials();

    @Query("select * from AR_MATERIAL where NUMBER = :key")
    ArMaterial findByNumber(Integer key);

    /**
     * An empty ids list yields "in ()", which SQLite accepts and matches no rows.
     */
    @Query("select * from AR_MATERIAL where NUMBER in (:ids)")
    List<ArMaterial> findMaterialsByIds(List<Integer> ids);

    @Delete
    void deleteMaterial(ArMaterial arMaterial);

    /**
     * If GROUP_NUMBER is NULL, "not in" is never true, so such rows are left out; an empty list
     * matches every non-null row.
     */
    @Query("select NUMBER from AR_MATERIAL where GROUP_NUMBER not in (:groupIds)")
    List<Integer> findNumbersOutsideGroups(List<Integer> groupIds);

    @Update
    void updateMaterial(ArMaterial arMaterial);

    /**
     * onConflict 1 is REPLACE, so an existing row with the same unique key is deleted and
     * rewritten.
     */
    @Insert(onConflict = 1)
    void replaceMaterial(ArMaterial arMaterial);

    @Query("select NUMBER from AR_MATERIAL where dbg_number = :bgNumber")
    List<Integer> getNumbersByBgNumber(String bgNumber);

    @Query("select NUMBER from AR_MATERIAL where GROUP_NUMBER = :arMaterialGroupNumber order by SORT asc")
    List<Integer> getNumbersByGroup(int arMaterialGroupNumber);

    /**
     * Group 6 is fixed in the query; newest downloads come first.
     */
    @Query("select NUMBER from AR_MATERIAL where GROUP_NUMBER = 6 order by download_time desc")
    List<Integer> getGroupSixNumbersByDownloadTime();

    /**
     * Rows with REGION_HOT_SORT of zero or below are excluded, so zero acts as "not region-hot".
     */
    @Query("select NUMBER from AR_MATERIAL where REGION_HOT_SORT > 0 order by REGION_HOT_SORT asc")
    List<Integer> getRegionHotNumbers();

    @Query("select NUMBER from AR_MATERIAL where is_downloading = 1")
    List<Integer> getDownloadingNumbers();

    @Query("select NUMBER from AR_MATERIAL where IS_FEATURED = 1 order by FEATURED_SORT asc")
    List<Integer> getFeaturedNumbers();

    @Query("select NUMBER from AR_MATERIAL where IS_NEW = 1 order by NEW_SORT asc")
    List<Integer> getNewNumbers();

    @Query("select NUMBER from AR_MATERIAL where Is_download = 1 order by download_time desc")
    List<Integer> getDownloadedNumbersByTime();

    // Erased overrides of the BaseDao methods
    @Override
    @Query("select NUMBER from AR_MATERIAL")
    List<Integer> getAllKeys();

    /**
     * These raw Object and Iterable signatures let the generic BaseDao calls reach Room; passing a
     * non-ArMaterial fails at runtime.
     */
    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable elements);

    @Override
    @Update
    void update(Object element);

    @Override
    @Update
    void updateAll(Iterable elements);

    @Override
    @Delete
    void delete(Object element);

    @Override
    @Delete
    void deleteAll(Iterable elements);

    @Override
    @Insert(onConflict = 1)
    void insert(Object element);

    /**
     * Returns null when no row has the key.
     */
    @Override
    @Query("select * from AR_MATERIAL where NUMBER = :key")
    Object findByKey(Object key);
}
