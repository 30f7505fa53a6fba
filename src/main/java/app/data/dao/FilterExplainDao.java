/*
 * Room generates the bodies of the annotated methods, including the three batch overrides; the key
 * type is Integer, matching the NUMBER column that both finders read.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.FilterExplain;

import java.util.List;

/**
 * DAO for FILTER_EXPLAIN rows keyed by NUMBER. The BaseDao methods forward to the typed ones.
 */
@Dao
public interface FilterExplainDao extends BaseDao<FilterExplain, Integer> {
    /**
     * Conflict strategy 1 is Room's REPLACE, so inserting an explain whose NUMBER already exists
     * overwrites that row instead of failing; insertAll uses the same strategy.
     */
    @Insert(onConflict = 1)
    void insertExplain(FilterExplain explain);

    @Delete
    void deleteExplain(FilterExplain explain);

    @Update
    void updateExplain(FilterExplain explain);

    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<FilterExplain> iterable);

    @Override
    @Delete
    void deleteAll(Iterable<FilterExplain> iterable);

    @Override
    @Update
    void updateAll(Iterable<FilterExplain> iterable);

    /**
     * A NUMBER with no row returns null, and getById passes that on.
     */
    @Query("Select * from FILTER_EXPLAIN where NUMBER=:key")
    FilterExplain findByNumber(Integer key);

    /**
     * No order by clause, so keys come in whatever order SQLite returns.
     */
    @Query("Select NUMBER from FILTER_EXPLAIN ")
    List<Integer> getAllKeys();

    @Override
    default void insert(FilterExplain entity) {
        insertExplain(entity);
    }

    @Override
    default void delete(FilterExplain entity) {
        deleteExplain(entity);
    }

    @Override
    default void update(FilterExplain entity) {
        updateExplain(entity);
    }

    @Override
    default FilterExplain getById(Integer key) {
        return findByNumber(key);
    }

    @Override
    default List<Integer> getAllIds() {
        return getAllKeys();
    }
}
