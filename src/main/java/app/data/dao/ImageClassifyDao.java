/*
 * Declares Room's DAO for ImageClassify rows in IMAGE_CLASSIFY, keyed by the PATH string. Room
 * supplies the bodies of the annotated methods. getById is the only method with a body here, and
 * it routes BaseDao's generic key lookup through ImageClassifyDaoDefaults to findByKey.
 */
package app.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import com.renvozo.template.bean.ImageClassify;

@Dao
public interface ImageClassifyDao extends BaseDao<ImageClassify, String> {
    @Override
    @Delete
    void delete(ImageClassify imageClassify);

    @Override
    @Insert(
            onConflict = 1
    )
    void insert(ImageClassify imageClassify);

    /**
     * Returns null when no row has this PATH, since Room maps an empty single-entity result to
     * null.
     */
    @Query("select * from IMAGE_CLASSIFY where PATH=:key")
    ImageClassify findByKey(String key);

    @Override
    @Update
    void update(ImageClassify imageClassify);

    @Insert(
            onConflict = 1
    )
    void upsertClassify(ImageClassify imageClassify);

    @Query("select * from IMAGE_CLASSIFY")
    List<ImageClassify> getAllClassify();

    /**
     * Lists the paths whose GROUP_FEATURE column holds a value; rows with NULL there are left out.
     */
    @Query("select PATH from IMAGE_CLASSIFY where GROUP_FEATURE is not null")
    List<String> getGroupFeaturePaths();

    @Override
    @Query("select PATH from IMAGE_CLASSIFY ")
    List<String> getAllIds();

    @Override
    @Insert(
            onConflict = 1
    )
    void insertAll(Iterable<ImageClassify> items);

    @Override
    @Update
    void updateAll(Iterable<ImageClassify> items);

    @Override
    @Delete
    void deleteAll(Iterable<ImageClassify> items);

    @Override
    default ImageClassify getById(String key) {
        return (ImageClassify) ImageClassifyDaoDefaults.findByKey(this, key);
    }
}
