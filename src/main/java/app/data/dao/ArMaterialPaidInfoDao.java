/*
 * Declares the Room access contract for the AR_MATERIAL_PAID_INFO table, keyed by a Long _id, and
 * fills in the generic BaseDao operations: lookup by id, listing ids, and insert, update and
 * delete for single rows or batches. getById simply forwards to the findById query.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.ArMaterialPaidInfo;

import java.util.List;

@Dao
public interface ArMaterialPaidInfoDao extends BaseDao<ArMaterialPaidInfo, Long> {
    //查找
    @Query("select * from AR_MATERIAL_PAID_INFO where _id=:key")
    ArMaterialPaidInfo findById(Long key);

    @Override
    @Query("select _id from AR_MATERIAL_PAID_INFO")
    List<Long> getAllIds();

    /**
     * onConflict = 1 makes insertion replace a conflicting row instead of failing, matching the
     * INSERT OR REPLACE statement built for it.
     */
    @Insert(onConflict = 1)
    void insert(ArMaterialPaidInfo bean);

    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<ArMaterialPaidInfo> list);

    //修改数据
    @Update
    void update(ArMaterialPaidInfo bean);

    @Override
    @Update
    void updateAll(Iterable<ArMaterialPaidInfo> list);

    //删除数据
    @Delete
    void delete(ArMaterialPaidInfo bean);

    @Override
    @Delete
    void deleteAll(Iterable<ArMaterialPaidInfo> list);

    @Override
    default ArMaterialPaidInfo getById(Long key) {
        return findById(key);
    }
}
