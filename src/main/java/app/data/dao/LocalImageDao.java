/*
 * Declares the Room access contract for LOCAL_IMAGE, keyed by the string IMG_ID, with an extra
 * lookup from IMG_PATH to IMG_ID plus single and batch replace-insert, update and delete. getById
 * reaches findById through LocalImageDaoBridge.query, which casts the key and result between
 * Object and the concrete types.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.LocalImage;

import java.util.List;

@Dao
public interface LocalImageDao extends BaseDao<LocalImage, String> {

    @Override
    @Query("select IMG_ID from LOCAL_IMAGE ")
    List<String> getAllIds();

    //通过图片路径找图片在数据库中的ID
    @Query("select IMG_ID from LOCAL_IMAGE where IMG_PATH = :imagePath")
    String findImgIdByPath(String imagePath);

    //查找
    @Query("select * from LOCAL_IMAGE where IMG_ID =:key")
    LocalImage findById(String key);

    @Insert(onConflict = 1)
    void insert(LocalImage bean);

    @Override
    @Insert(onConflict = 1)
    void insertAll(Iterable<LocalImage> list);

    //修改数据
    @Update
    void update(LocalImage bean);

    @Override
    @Update
    void updateAll(Iterable<LocalImage> list);

    //删除数据
    @Delete
    void delete(LocalImage bean);

    @Override
    @Delete
    void deleteAll(Iterable<LocalImage> list);

    @Override
    default LocalImage getById(String key) {
        return (LocalImage) LocalImageDaoBridge.query(this, key);
    }
}
