/*
 * Room DAO for AR_DIY_MATERIAL rows keyed by a Long _id, mixing annotated queries with default
 * methods built on top of them. Writes are replace-on-insert, plain update and delete by entity.
 * Whole-table reads fetch the id list first and then load each row by id. getById does not call
 * findById directly; it goes through the static ArDiyMaterialDaoKt.findById, which casts the key
 * and result.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.ardata.ArDiyMaterial;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface ArDiyMaterialDao extends BaseDao<ArDiyMaterial, Long> {
    /**
     * In Room, conflict strategy 1 is REPLACE, matching the INSERT OR REPLACE in the insert
     * adapter, so inserting an existing _id overwrites that row.
     */
    @Insert(onConflict = 1)
    void insert(ArDiyMaterial arDiyMaterial);

    @Update
    void update(ArDiyMaterial arDiyMaterial);

    @Delete
    void delete(ArDiyMaterial arDiyMaterial);

    @Query("select * from AR_DIY_MATERIAL where _id = :key")
    ArDiyMaterial findById(Long key);

    /**
     * Only ids are returned, in ascending SORT order, so callers load each material separately
     * through findById.
     */
    @Query("select _id from AR_DIY_MATERIAL where GROUP_NUMBER = :groupNumber order by SORT asc")
    List<Long> findIdsByGroup(long groupNumber);

    @Override
    @Query("select _id from AR_DIY_MATERIAL")
    List<Long> getAllIds();

    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<ArDiyMaterial> items);

    @Override
    @Update
    void updateAll(Iterable<ArDiyMaterial> items);

    @Override
    @Delete
    void deleteAll(Iterable<ArDiyMaterial> items);

    /**
     * Runs one id query and then one findById per id; for 3 ids that is 4 queries, and a row
     * deleted between steps comes back null and is skipped.
     */
    default List<ArDiyMaterial> getAll() {
        List<ArDiyMaterial> list = new ArrayList<>();
        for (Long id : getAllIds()) {
            ArDiyMaterial material = findById(id);
            if (material != null) {
                list.add(material);
            }
        }
        return list;
    }

    /**
     * Overload of delete for a batch; it only forwards to the annotated deleteAll.
     */
    default void delete(Iterable<ArDiyMaterial> items) {
        deleteAll(items);
    }

    /**
     * The key is cast back to Long inside ArDiyMaterialDaoKt.findById, and the result is null when
     * no row has that _id.
     */
    @Override
    default ArDiyMaterial getById(Long key) {
        return (ArDiyMaterial) ArDiyMaterialDaoKt.findById(this, key);
    }
}
