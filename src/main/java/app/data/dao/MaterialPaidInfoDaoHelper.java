/*
 * Static adapters that take an untyped DAO entity or key, cast it to ArMaterialGroup's paid-info
 * type or Long, and forward the call to ArMaterialPaidInfoDao. An argument of the wrong type fails
 * with ClassCastException at the cast.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Update;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.renvozo.template.bean.ArMaterialPaidInfo;

public final class MaterialPaidInfoDaoHelper {

    @Update
    public static void insert(ArMaterialPaidInfoDao dao, Object entity){
        dao.insert((ArMaterialPaidInfo) entity);
    }

    @Insert(onConflict = 1)
    public static void insertOrReplace(ArMaterialPaidInfoDao dao, Object entity){
        dao.insert((ArMaterialPaidInfo) entity);
    }

    @Query("select * from AR_MATERIAL_PAID_INFO where _id=:key")
    public static Object queryById(ArMaterialPaidInfoDao dao, Object key){
        // The key must be a Long. A null key passes the cast unchanged and is handed to findById
        // as null.
        return dao.findById((Long) key);
    }

    @Delete
    public static void delete(ArMaterialPaidInfoDao dao, Object entity){
        dao.delete((ArMaterialPaidInfo) entity);
    }
}
