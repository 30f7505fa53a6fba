package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.FilterGroup;

import java.util.List;
import java.util.Set;

/**
 * Room DAO for FILTER_GROUP; REPLACE inserts overwrite conflicting rows.
 */
@Dao
public interface FilterGroupDao extends BaseDao {
    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable elements);

    @Insert(onConflict = 1)
    void replaceGroup(FilterGroup filterGroup);

    @Delete
    void deleteGroup(FilterGroup filterGroup);

    @Update
    void updateGroup(FilterGroup filterGroup);

    /**
     * Downloading is marked as -1 here, not 0.
     */
    @Query("select NUMBER from FILTER_GROUP where IS_DOWNLOAD = -1")
    List<Integer> getUndownloadedNumbers();

    /**
     * An empty set makes "in ()" match no rows; the result holds only the numbers that already
     * exist.
     */
    @Query("select NUMBER from FILTER_GROUP where NUMBER in (:filterGroupNumbers)")
    List<Integer> findNumbersIn(Set<Integer> filterGroupNumbers);

    @Query("select * from FILTER_GROUP where NUMBER = :key")
    FilterGroup findByNumber(Integer key);

    // Erased overrides of the BaseDao methods
    @Override
    @Query("select NUMBER from FILTER_GROUP")
    List<Integer> getAllKeys();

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
     * Returns null when no row has the key; the Object signature lets the generic BaseDao call it.
     */
    @Override
    @Query("select * from FILTER_GROUP where NUMBER = :key")
    Object findByKey(Object key);
}
