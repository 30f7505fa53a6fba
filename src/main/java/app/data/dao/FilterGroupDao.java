/*
 * Room data-access interface for the FILTER_GROUP table, keyed by NUMBER. Room generates the
 * annotated methods. Default methods give named aliases on top of them, such as replaceGroup,
 * deleteGroup, updateGroup and findByNumber. loadAll builds the full list by fetching each id's
 * row in turn. Both insert and insertAll use conflict strategy 1 (REPLACE), so writing a group
 * that already exists overwrites it.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Dao
public interface FilterGroupDao extends BaseDao<FilterGroup, Integer> {
    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<FilterGroup> elements);

    /**
     * insert is declared with REPLACE, so this overwrites a stored group with the same key.
     */
    default void replaceGroup(FilterGroup filterGroup) {
        insert(filterGroup);
    }

    default void deleteGroup(FilterGroup filterGroup) {
        delete(filterGroup);
    }

    default void updateGroup(FilterGroup filterGroup) {
        update(filterGroup);
    }

    /**
     * The match is on the exact value -1 of IS_DOWNLOAD.
     */
    @Query("select NUMBER from FILTER_GROUP where IS_DOWNLOAD = -1")
    List<Integer> findDownloadFailedNumbers();

    /**
     * This returns the subset of the given numbers that exist as rows, so for a set {1, 2, 9} with
     * only 1 and 9 stored, it returns 1 and 9. An empty set returns nothing.
     */
    @Query("select NUMBER from FILTER_GROUP where NUMBER in (:filterGroupNumbers)")
    List<Integer> findNumbersIn(Set<Integer> filterGroupNumbers);

    /**
     * loadAll runs one query for the ids plus one per id. A row deleted between those queries
     * comes back null and is skipped rather than added.
     */
    default List<FilterGroup> loadAll() {
        List<FilterGroup> list = new ArrayList<>();
        for (Integer number : getAllIds()) {
            FilterGroup group = findByKey(number);
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    default FilterGroup findByNumber(Integer key) {
        return findByKey(key);
    }

    @Override
    @Query("select NUMBER from FILTER_GROUP")
    List<Integer> getAllIds();

    @Override
    @Insert(onConflict = 1)
    void insert(FilterGroup element);

    @Override
    @Update
    void update(FilterGroup element);

    @Override
    @Update
    void updateAll(Iterable<FilterGroup> elements);

    @Override
    @Delete
    void delete(FilterGroup element);

    @Override
    @Delete
    void deleteAll(Iterable<FilterGroup> elements);

    @Query("select * from FILTER_GROUP where NUMBER = :key")
    FilterGroup findByKey(Integer key);

    @Override
    default FilterGroup getById(Integer key) {
        return findByKey(key);
    }
}
