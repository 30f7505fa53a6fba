/*
 * Room DAO for MONTAGE_MATERIAL_ENTITY, specializing BaseDao with String keys. Besides the basic
 * writes and lookups, its gender-aware queries use IN (:gender,3), so rows whose material_gender
 * is 3 match every gender argument; for example, gender 1 returns rows with 1 or 3. The typeLimit
 * and colorLimit arguments go into LIKE, so callers supply their own wildcards. Category queries
 * keep only status 1 rows, sorted by material_sort from highest to lowest.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.montage.MontageMaterialEntity;

import java.util.List;

@Dao
public interface MontageMaterialDao extends BaseDao<MontageMaterialEntity, String> {

    /**
     * The update matches on the id primary key.
     */
    @Update
    void update(MontageMaterialEntity material);

    /**
     * Inserting an entity whose id exists replaces the whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MontageMaterialEntity material);

    @Delete
    void delete(MontageMaterialEntity material);

    /**
     * Looks up by the id column, not material_id. Returns null when nothing matches.
     */
    @Query("select * from MONTAGE_MATERIAL_ENTITY where id = :key")
    MontageMaterialEntity findById(String key);

    @Override
    @Query("select id from MONTAGE_MATERIAL_ENTITY")
    List<String> getAllIds();

    /**
     * Returns every row with no filter or ordering.
     */
    @Query("select * from  MONTAGE_MATERIAL_ENTITY")
    List<MontageMaterialEntity> findAllMaterials();

    /**
     * Returns material_id values, not the primary key id.
     */
    @Query("select material_id from  MONTAGE_MATERIAL_ENTITY")
    List<String> findAllMaterialIds();

    /**
     * count(1) counts rows, so an empty table gives 0.
     */
    @Query("select count(1) from  MONTAGE_MATERIAL_ENTITY ")
    int countMaterials();

    //获取已付费素材
    @Query("select material_goods_id from  MONTAGE_MATERIAL_ENTITY where material_is_paid = 1")
    List<String> findPaidGoodsIds();

    //获取已付费素材，分性别
    @Query("select material_goods_id from  MONTAGE_MATERIAL_ENTITY where material_is_paid = 1 and material_gender IN (:gender,3)")
    List<String> findPaidGoodsIdsByGender(int gender);

    // 获得当前性别的ids
    @Query("select material_id from  MONTAGE_MATERIAL_ENTITY where material_id like :typeLimit and material_gender IN (:gender,3)")
    List<String> findMaterialIdsByTypeAndGender(String typeLimit,int gender);

    // 获得当前性别的素材
    @Query("select * from  MONTAGE_MATERIAL_ENTITY where category_id = :categoryId and status=1 and material_gender IN (:gender,3) order by material_sort DESC")
    List<MontageMaterialEntity> findMaterialsByCategoryAndGender(String categoryId,int gender);
    // 获得当前性别的颜色素材
    @Query("select * from  MONTAGE_MATERIAL_ENTITY where category_id = :categoryId and status=1 and material_id like :colorLimit and material_gender IN (:gender,3) order by material_sort DESC")
    List<MontageMaterialEntity> findMaterialsByCategoryColorAndGender(String categoryId,String colorLimit,int gender);

    /**
     * Routes through MontageMaterialBridge, which casts the key to String and calls findById.
     */
    @Override
    default MontageMaterialEntity getById(String key) {
        return (MontageMaterialEntity) MontageMaterialBridge.findById(this, key);
    }
}
