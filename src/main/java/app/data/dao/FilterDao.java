/*
 * Room DAO for FILTER rows keyed by an Integer filter_id. Reads return ids for a group, for
 * collected filters or for the whole table, and callers load full rows by id. Inserts replace an
 * existing row with the same key. getById goes through the static FilterDaoKt.findById, which
 * casts the key and the result.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.Filter;

import java.util.List;

@Dao
public interface FilterDao extends BaseDao<Filter, Integer> {
    @Insert(onConflict = 1)
    void insert(Filter filter);

    @Update
    void update(Filter filter);

    /**
     * Plain alias for update; it adds no logic of its own.
     */
    default void updateFilter(Filter filter) {
        update(filter);
    }

    @Delete
    void delete(Filter filter);

    @Query("select * from FILTER where filter_id=:key")
    Filter findById(Integer key);

    /**
     * No ORDER BY is given, so the id order is whatever the database returns.
     */
    @Query("select FILTER_ID from FILTER where group_number = :groupNumber")
    List<Integer> findIdsByGroup(int groupNumber);

    /**
     * Only rows with is_collection equal to 1, newest collect_time first.
     */
    @Query("select FILTER_ID from FILTER where is_collection = 1 order by collect_time desc")
    List<Integer> findCollectedIds();

    @Override
    @Query("select FILTER_ID from FILTER")
    List<Integer> getAllIds();

    /**
     * The BaseDao overrides use the same replace-on-conflict and key rules as the typed methods.
     */
    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<Filter> items);

    @Override
    @Update
    void updateAll(Iterable<Filter> items);

    @Override
    @Delete
    void deleteAll(Iterable<Filter> items);

    /**
     * Returns null when no FILTER row has this key.
     */
    @Override
    default Filter getById(Integer key) {
        return (Filter) FilterDaoKt.findById(this, key);
    }
}
