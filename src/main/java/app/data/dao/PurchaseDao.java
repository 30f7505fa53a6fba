/*
 * Room DAO for PURCHASE rows keyed by a Long _ID. Inserts replace any row with the same key.
 * getById calls findById directly, with no static forwarding helper.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.drarerix.came.billing.PurchaseEntity;

import java.util.List;

@Dao
public interface PurchaseDao extends BaseDao<PurchaseEntity, Long> {
    /**
     * Conflict strategy 1 is Room's REPLACE, which matches the INSERT OR REPLACE in
     * PurchaseInsertAdapter.
     */
    @Insert(onConflict = 1)
    void insert(PurchaseEntity purchase);

    @Update
    void update(PurchaseEntity purchase);

    @Delete
    void delete(PurchaseEntity purchase);

    /**
     * Returns null when no row has this _ID; a null key binds NULL and so matches no row.
     */
    @Query("select * from PURCHASE where _ID=:key ")
    PurchaseEntity findById(Long key);

    /**
     * Ids come back in no set order, since the query has no ORDER BY.
     */
    @Override
    @Query("select _ID from PURCHASE ")
    List<Long> getAllIds();

    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<PurchaseEntity> items);

    @Override
    @Update
    void updateAll(Iterable<PurchaseEntity> items);

    @Override
    @Delete
    void deleteAll(Iterable<PurchaseEntity> items);

    @Override
    default PurchaseEntity getById(Long key) {
        return findById(key);
    }
}
