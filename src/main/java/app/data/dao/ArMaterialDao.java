/*
 * Declares the Room data-access interface for the AR_MATERIAL table. Most queries return only the
 * NUMBER column of matching rows, filtered by a flag or group and ordered by a sort or time
 * column, so callers load full rows later with findByNumber or findMaterialsByIds. The generic
 * BaseDao methods are bound to this table in two ways: some are re-declared with Room annotations,
 * and the single-element ones are default methods that forward to the typed annotated methods.
 * Because insert goes through replaceMaterial, a plain insert replaces any existing row that has
 * the same key.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.ArMaterial;

import java.util.List;

@Dao
public interface ArMaterialDao extends BaseDao<ArMaterial, Integer> {
    /**
     * Ordering by collection_time ascending puts the earliest-collected material first.
     */
    @Query("select NUMBER from AR_MATERIAL where is_collected = 1 order by collection_time")
    List<Integer> findCollectedNumbers();

    @Query("select NUMBER from AR_MATERIAL where auto_download = 1 ")
    List<Integer> findAutoDownloadNumbers();

    @Query("select NUMBER from AR_MATERIAL where is_download = 1")
    List<Integer> findDownloadNumbers();

    @Query("select * from AR_MATERIAL where IS_HOT = 1 order by HOT_SORT asc")
    List<ArMaterial> findHotMaterials();

    @Query("select * from AR_MATERIAL where NUMBER = :key")
    ArMaterial findByNumber(Integer key);

    /**
     * Room expands the list into one placeholder per element, so a list of three ids becomes three
     * bound values; an empty list matches no rows.
     */
    @Query("select * from AR_MATERIAL where NUMBER in (:ids)")
    List<ArMaterial> findMaterialsByIds(List<Integer> ids);

    @Delete
    void deleteMaterial(ArMaterial arMaterial);

    /**
     * SQLite treats NOT IN with an empty list as true, so an empty groupIds returns the NUMBER of
     * every row.
     */
    @Query("select NUMBER from AR_MATERIAL where GROUP_NUMBER not in (:groupIds)")
    List<Integer> findNumbersOutsideGroups(List<Integer> groupIds);

    @Update
    void updateMaterial(ArMaterial arMaterial);

    /**
     * An onConflict value of 1 is Room's REPLACE strategy: a row that clashes on a unique key is
     * deleted, and the new row is inserted in its place.
     */
    @Insert(onConflict = 1)
    void replaceMaterial(ArMaterial arMaterial);

    @Query("select NUMBER from AR_MATERIAL where dbg_number = :bgNumber")
    List<Integer> findNumbersByDbgNumber(String bgNumber);

    @Query("select NUMBER from AR_MATERIAL where GROUP_NUMBER = :arMaterialGroupNumber order by SORT asc")
    List<Integer> findNumbersByGroup(int arMaterialGroupNumber);

    /**
     * This is the same group filter as findNumbersByGroup with the value fixed, but it is ordered
     * newest download first rather than by SORT.
     */
    @Query("select NUMBER from AR_MATERIAL where GROUP_NUMBER = 6 order by download_time desc")
    List<Integer> findGroupSixNumbers();

    /**
     * The strict greater-than test leaves out rows whose REGION_HOT_SORT is 0 or negative.
     */
    @Query("select NUMBER from AR_MATERIAL where REGION_HOT_SORT > 0 order by REGION_HOT_SORT asc")
    List<Integer> findRegionHotNumbers();

    @Query("select NUMBER from AR_MATERIAL where is_downloading = 1")
    List<Integer> findDownloadingNumbers();

    @Query("select NUMBER from AR_MATERIAL where IS_FEATURED = 1 order by FEATURED_SORT asc")
    List<Integer> findFeaturedNumbers();

    @Query("select NUMBER from AR_MATERIAL where IS_NEW = 1 order by NEW_SORT asc")
    List<Integer> findNewNumbers();

    /**
     * SQLite identifiers are case-insensitive, so Is_download is the same column as in
     * findDownloadNumbers; this version adds ordering by newest download.
     */
    @Query("select NUMBER from AR_MATERIAL where Is_download = 1 order by download_time desc")
    List<Integer> findDownloadedNumbers();

    // Erased overrides of the BaseDao methods
    @Override
    @Query("select NUMBER from AR_MATERIAL")
    List<Integer> getAllIds();

    /**
     * This uses REPLACE like replaceMaterial, so a bulk insert overwrites existing rows instead of
     * failing on them.
     */
    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<ArMaterial> elements);

    @Override
    @Update
    void updateAll(Iterable<ArMaterial> elements);

    @Override
    @Delete
    void deleteAll(Iterable<ArMaterial> elements);

    /**
     * insert, update, delete and getById map the generic BaseDao contract onto the typed annotated
     * methods above.
     */
    @Override
    default void insert(ArMaterial element) {
        replaceMaterial(element);
    }

    @Override
    default void update(ArMaterial element) {
        updateMaterial(element);
    }

    @Override
    default void delete(ArMaterial element) {
        deleteMaterial(element);
    }

    @Override
    default ArMaterial getById(Integer key) {
        return findByNumber(key);
    }
}
