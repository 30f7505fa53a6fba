/*
 * Each static method takes a FilterDao as its receiver, casts the Object argument to Filter or
 * Integer and calls the typed method. A wrong argument type fails with ClassCastException before
 * any query runs.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.Filter;

/**
 * Forwards the untyped base DAO calls to the typed FilterDao methods.
 */
public final class FilterDaoKt {
    @Insert(onConflict = 1)
    public static void insert(FilterDao receiver, Object item) {
        receiver.insert((Filter) item);
    }

    @Update
    public static void update(FilterDao receiver, Object item) {
        receiver.update((Filter) item);
    }

    @Delete
    public static void delete(FilterDao receiver, Object item) {
        receiver.delete((Filter) item);
    }

    /**
     * Result is Object, so FilterDao.getById casts it back to Filter; a null key passes through as
     * null.
     */
    @Query("select * from FILTER where filter_id=:key")
    public static Object findById(FilterDao receiver, Object key) {
        return receiver.findById((Integer) key);
    }
}
