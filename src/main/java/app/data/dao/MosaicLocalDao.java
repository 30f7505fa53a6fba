/*
 * Room DAO for MOSAIC_LOCAL_ENTITY rows keyed by the string mosaic_id, adding two filtered queries
 * to BaseDao. Inserts use REPLACE, so a row with an existing mosaic_id is overwritten, and
 * MosaicLocalDaoImpl runs the same queries by hand.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.drarerix.came.beautymain.data.MosaicEntity;

import java.util.List;

@Dao
public interface MosaicLocalDao extends BaseDao<MosaicEntity, String> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MosaicEntity entity);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Iterable<MosaicEntity> entities);

    @Query("select * from MOSAIC_LOCAL_ENTITY where mosaic_id=:key ")
    MosaicEntity getById(String key);

    @Delete
    void delete(MosaicEntity entity);

    @Override
    @Delete
    void deleteAll(Iterable<MosaicEntity> entities);

    @Update
    void update(MosaicEntity entity);

    @Override
    @Update
    void updateAll(Iterable<MosaicEntity> entities);

    /**
     * A status of 1 marks a mosaic as visible, and results are ordered with the largest sort
     * first.
     */
    @Query("select * from  MOSAIC_LOCAL_ENTITY where status=1 order by sort DESC")
    List<MosaicEntity> getVisibleMosaics();

    //mosaic_id
    @Override
    @Query("select mosaic_id from MOSAIC_LOCAL_ENTITY ")
    List<String> getAllIds();

    /**
     * Only rows that are both visible and paid contribute a goods_id.
     */
    @Query("select goods_id from  MOSAIC_LOCAL_ENTITY where status=1 and is_paid=1")
    List<String> getPaidGoodsIds();
}
