/*
 * Room DAO for the MAKEUP_ENTITY table, typed against BaseDao with an Integer key and implemented
 * by MakeupDaoImpl. Every insert variant uses the REPLACE conflict rule, so writing an entity
 * whose _id already exists overwrites that row instead of failing. Several methods are pairs with
 * the same behaviour, such as insert and insertOrReplace, or the Iterable and List overloads.
 */
package com.elrovio.camera.makeup;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import app.data.dao.BaseDao;

import java.util.List;

@Dao
public interface MakeupDao extends BaseDao<MakeupEntity, Integer> {
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MakeupEntity makeupEntity);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Iterable<MakeupEntity> makeupEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(MakeupEntity makeupEntity);

    /**
     * Despite the name, this upserts each listed entity and leaves rows that are not in the list
     * untouched.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void replaceAll(List<MakeupEntity> makeupEntities);

    @Override
    @Delete
    void delete(MakeupEntity makeupEntity);

    @Override
    @Delete
    void deleteAll(Iterable<MakeupEntity> makeupEntities);

    /**
     * A List argument resolves to this overload rather than the Iterable one; both delete by
     * primary key.
     */
    @Delete
    void deleteAll(List<MakeupEntity> makeupEntities);

    @Delete
    void deleteEntity(MakeupEntity makeupEntity);

    @Override
    @Update
    void update(MakeupEntity makeupEntity);

    @Override
    @Update
    void updateAll(Iterable<MakeupEntity> makeupEntities);

    @Update
    void updateEntity(MakeupEntity makeupEntity);

    @Update
    void updateAll(List<MakeupEntity> makeupEntities);

    /**
     * A null key binds SQL NULL, which matches no row, so the result is null, as it is for an
     * unknown id.
     */
    @Override
    @Query("select * from MAKEUP_ENTITY where _id=:key")
    MakeupEntity getById(Integer key);

    @Query("select * from MAKEUP_ENTITY")
    List<MakeupEntity> getAll();

    @Override
    @Query("select _id from MAKEUP_ENTITY")
    List<Integer> getAllIds();
}
