/*
 * Room DAO for the CLOUD_IMAGE table, specializing BaseDao with Long keys. It declares the write
 * operations, a lookup by id, and id listings; getById is implemented by routing through
 * CloudImageBridge.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.CloudImage;

import java.util.List;

@Dao
public interface CloudImageDao extends BaseDao<CloudImage, Long> {
    @Update
    void update(CloudImage cloudImage);

    /**
     * With REPLACE, inserting an image whose _id already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CloudImage cloudImage);

    @Delete
    void delete(CloudImage cloudImage);

    /**
     * Returns null when no row has the given key.
     */
    @Query("select * from CLOUD_IMAGE where _id=:key")
    CloudImage findById(Long key);

    /**
     * Ids are returned newest-first by descending _id, filtered to one user_id.
     */
    @Query("select _id from CLOUD_IMAGE where user_id = :userId order by _id desc")
    List<Long> findImageIdsByUserId(String userId);

    @Override
    @Query("select _id from CLOUD_IMAGE")
    List<Long> getAllIds();

    /**
     * Passes through CloudImageBridge, which casts the key to Long and calls findById.
     */
    @Override
    default CloudImage getById(Long key) {
        return (CloudImage) CloudImageBridge.findById(this, key);
    }
}
