/*
 * Maps an entity class to the BaseCache registered for it and forwards each call to that cache,
 * casting it to the caller's type parameters. When no cache is registered for a class, the reading
 * methods return null and the writing methods do nothing.
 */
package app.database;

import app.cache.BaseCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册{@link BaseCache}的类
 */
public class DaoRegistry {

    /**
     * Public and unsynchronized; a class maps to at most one cache, and registering the same class
     * again replaces the earlier cache.
     */
    public final Map<Class<?>, BaseCache<?, ?>> daos = new HashMap<>(16);

    public <T> void registerDao(Class<T> cls, BaseCache<T, ?> dao) {
        daos.put(cls, dao);
    }

    public <T, K> List<T> getAll(Class<T> cls) {
        BaseCache<T, K> dao = (BaseCache<T, K>) getDao(cls);
        if (dao == null) {
            return null;
        }
        return dao.getAll();
    }

    public <T, K> T getById(Class<T> cls, K id) {
        // Unchecked cast: K comes from the id's type at the call site, so an id of the wrong key
        // type is not rejected here.
        BaseCache<T, K> dao = (BaseCache<T, K>) getDao(cls);
        if (dao == null) {
            return null;
        }
        return dao.getItem(id);
    }

    public <T, K> void removeEntity(Class<T> cls, T item) {
        BaseCache<T, K> dao = (BaseCache<T, K>) getDao(cls);
        if (dao != null) {
            dao.putItem(item);
        }
    }

    /**
     * Lookup is by exact Class, so an instance of an unregistered subclass finds nothing.
     */
    public BaseCache<?, ?> getDao(Class<?> cls) {
        return daos.get(cls);
    }

    public <T, K> void saveEntity(Class<T> cls, T item) {
        BaseCache<T, K> daoImpl = (BaseCache<T, K>) getDao(cls);
        if (daoImpl != null) {
            daoImpl.removeItem(item);
        }
    }

    public <T, K> void saveAll(Class<T> cls, Iterable<T> items) {
        BaseCache<T, K> daoImpl = (BaseCache<T, K>) getDao(cls);
        if (daoImpl != null) {
            daoImpl.removeAll(items);
        }
    }

    public <T, K> void insertAll(Class<T> cls, Iterable<T> items) {
        BaseCache<T, K> daoImpl = (BaseCache<T, K>) getDao(cls);
        if (daoImpl != null) {
            daoImpl.updateAll(items);
        }
    }

    public <T, K> void insertEntity(Class<T> cls, T item) {
        BaseCache<T, K> daoImpl = (BaseCache<T, K>) getDao(cls);
        if (daoImpl != null) {
            daoImpl.updateItem(item);
        }
    }

    public <T, K> void updateAll(Class<T> cls, Iterable<T> items) {
        BaseCache<T, K> daoImpl = (BaseCache<T, K>) getDao(cls);
        if (daoImpl != null) {
            daoImpl.replaceAll(items);
        }
    }
}
