/*
 * Declares the Room queries and writes for AR_DIY_MATERIAL_GROUP and builds entity lists from id
 * lists on top of them. The id queries, getAllIds in SORT order and getIdsExcluding, feed
 * findByIds, which loads each group with its own findById call, so each list keeps the order of
 * its ids.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Dao
public interface ArDiyMaterialGroupDao extends BaseDao<ArDiyMaterialGroup, Long> {
    @Insert(onConflict = 1)
    void insert(ArDiyMaterialGroup arDiyMaterialGroup);

    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<ArDiyMaterialGroup> iterable);

    @Delete
    void delete(ArDiyMaterialGroup arDiyMaterialGroup);

    @Override
    @Delete
    void deleteAll(Iterable<ArDiyMaterialGroup> iterable);

    @Delete
    void delete(List<ArDiyMaterialGroup> list);

    @Update
    void update(ArDiyMaterialGroup arDiyMaterialGroup);

    @Override
    @Update
    void updateAll(Iterable<ArDiyMaterialGroup> iterable);

    @Query("select count(*) from AR_DIY_MATERIAL_GROUP")
    int count();

    @Override
    @Query("select _id from AR_DIY_MATERIAL_GROUP order by SORT ASC")
    List<Long> getAllIds();

    /**
     * Room expands :ids into one placeholder per element of the set.
     */
    @Query("select _id from AR_DIY_MATERIAL_GROUP where _id not in (:ids) ")
    List<Long> getIdsExcluding(Set<Integer> ids);

    @Query("select * from AR_DIY_MATERIAL_GROUP where _id = :key")
    ArDiyMaterialGroup findById(Long key);

    /**
     * Every group, in SORT order.
     */
    default List<ArDiyMaterialGroup> getAll() {
        return findByIds(getAllIds());
    }

    /**
     * The stored groups whose id is not in the given set.
     */
    default List<ArDiyMaterialGroup> queryUnusedGroups(Set<Integer> ids) {
        return findByIds(getIdsExcluding(ids));
    }

    /**
     * Runs one query per id; ids with no stored row, including null, are dropped, and a repeated
     * id yields the same group twice.
     */
    default List<ArDiyMaterialGroup> findByIds(List<Long> ids) {
        List<ArDiyMaterialGroup> list = new ArrayList<>();
        for (Long id : ids) {
            ArDiyMaterialGroup group = findById(id);
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * A List argument resolves to the more specific abstract delete(List), so only other Iterable
     * types reach this default.
     */
    default void delete(Iterable<ArDiyMaterialGroup> iterable) {
        deleteAll(iterable);
    }

    @Override
    default ArDiyMaterialGroup getById(Long key) {
        return (ArDiyMaterialGroup) ArDiyMaterialGroupDaoHelper.findById(this, key);
    }
}
