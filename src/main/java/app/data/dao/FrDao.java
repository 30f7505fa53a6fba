/*
 * Room DAO for FR_ENTITY rows keyed by an Integer id, narrowing BaseDao with Room annotations.
 * Inserts use REPLACE, so an entity whose id already exists overwrites that row, while deletes and
 * updates match rows by primary key.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elrovio.camera.facerecognition.FrEntity;

import java.util.List;

@Dao
public interface FrDao extends BaseDao<FrEntity, Integer> {
	/**
	 * 插入一条数据,主键冲突时替换已有数据
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(FrEntity entity);

	@Override
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertAll(Iterable<FrEntity> entities);

	/**
	 * 删除一条数据
	 */
	@Delete
	void delete(FrEntity entity);

	@Override
	@Delete
	void deleteAll(Iterable<FrEntity> entities);

	/**
	 * 更新一条数据
	 */
	@Update
	void update(FrEntity entity);

	@Override
	@Update
	void updateAll(Iterable<FrEntity> entities);

	/**
	 * Returns null when no row has the given id.
	 */
	@Query("select * from FR_ENTITY where id = :key")
	FrEntity getById(Integer key);

	//获取所有id
	@Override
	@Query("select id from FR_ENTITY")
	List<Integer> getAllIds();

}
