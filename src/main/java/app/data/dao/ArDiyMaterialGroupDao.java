package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;

import java.util.List;
import java.util.Set;

/**
 * Room generates the implementation; onConflict = 1 is Room's REPLACE strategy, so inserting an
 * existing id overwrites that row.
 */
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

    /**
     * List overload of delete; each listed entity is removed by its primary key.
     */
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

    @Override
    default ArDiyMaterialGroup getById(Long key) {
        return (ArDiyMaterialGroup) ArDiyMaterialGroupDaoHelper.findById(this, key);
    }
}
