/*
 * Static helpers that take a LocalImageDao and Object arguments, cast each argument to LocalImage
 * or String and forward to the matching DAO method; a value of the wrong type throws
 * ClassCastException.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.LocalImage;

public final class LocalImageDaoBridge {

    @Insert(onConflict = 1)
    public static void insert(LocalImageDao dao, Object bean) {
        dao.insert((LocalImage) bean);
    }

    //修改数据
    @Update
    public static void update(LocalImageDao dao, Object bean) {
        dao.update((LocalImage) bean);
    }

    //删除数据
    @Delete
    public static void delete(LocalImageDao dao, Object bean) {
        dao.delete((LocalImage) bean);
    }

    //查找
    @Query("select * from LOCAL_IMAGE where IMG_ID =:key")
    public static Object query(LocalImageDao dao, Object key) {
        // The key must be a String; null passes the cast and reaches findById unchanged.
        return dao.findById((String) key);
    }

}
