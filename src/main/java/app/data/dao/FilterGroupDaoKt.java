/*
 * Static helpers that take a FilterGroupDao and untyped Object arguments. Each one casts its
 * argument and forwards it to the matching typed default method on that DAO.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.FilterGroup;

// Forwards the erased BaseDao calls to the typed FilterGroupDao methods
public final class FilterGroupDaoKt {
    @Delete
    public static void deleteDefault(FilterGroupDao $receiver, Object element) {
        // A non-FilterGroup element fails here with ClassCastException before the DAO is reached.
        $receiver.deleteGroup((FilterGroup) element);
    }

    @Insert(onConflict = 1)
    public static void replaceDefault(FilterGroupDao $receiver, Object element) {
        $receiver.replaceGroup((FilterGroup) element);
    }

    @Query("select * from FILTER_GROUP where NUMBER = :key")
    public static Object findByNumberDefault(FilterGroupDao $receiver, Object key) {
        // Casting a null key to Integer succeeds, so null reaches findByNumber, where the query
        // matches no row.
        return $receiver.findByNumber((Integer) key);
    }

    @Update
    public static void updateDefault(FilterGroupDao $receiver, Object element) {
        $receiver.updateGroup((FilterGroup) element);
    }
}
