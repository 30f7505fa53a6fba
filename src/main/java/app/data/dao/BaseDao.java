package app.data.dao;

import android.arch.persistence.room.Dao;

import java.util.List;

/**
 * 数据库操作通用接口，提供对数据库的增删改查
 *
 * @param <T> 具体表对应的实体类
 * @param <K> 实体类的主键值数据类型
 */
@Dao
public interface BaseDao<T, K> {

	/**
	 * 插入一条数据
	 */
	void insert(T entity);

	/**
	 * 批量插入
	 */
	void insertAll(Iterable<T> entity);

	/**
	 * 删除一条数据
	 */
	void delete(T entity);

	/**
	 * 批量删除数据
	 */
	void deleteAll(Iterable<T> entities);

	/**
	 * 更新一条数据
	 */
	void update(T entity);

	/**
	 * 批量更新数据
	 */
	void updateAll(Iterable<T> entities);

	/**
	 * 获取一条数据，这个方法可能因为 不同表结构导致可能要重新定义
	 */
	T getById(K key);

	/**
	 * 获取所有主键,这个方法同上
	 */
	List<K> getAllIds();
}
