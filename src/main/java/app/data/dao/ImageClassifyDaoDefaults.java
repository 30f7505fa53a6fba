/*
 * Static helpers that take the DAO as an explicit _this and accept Object arguments. Each casts
 * its argument to ImageClassify or String and then calls the matching ImageClassifyDao method.
 * ImageClassifyDao.getById reaches findByKey through this class. Passing an object of another type
 * throws ClassCastException at the cast.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.ImageClassify;

public final class ImageClassifyDaoDefaults {
    @Delete
    public static void delete(ImageClassifyDao _this, Object item) {
        _this.delete((ImageClassify) item);
    }

    @Insert(
            onConflict = 1
    )
    public static void insert(ImageClassifyDao _this, Object item) {
        _this.insert((ImageClassify) item);
    }

    @Query("select * from IMAGE_CLASSIFY where PATH=:key")
    public static Object findByKey(ImageClassifyDao _this, Object key) {
        return _this.findByKey((String) key);
    }

    @Update
    public static void update(ImageClassifyDao _this, Object item) {
        _this.update((ImageClassify) item);
    }
}
