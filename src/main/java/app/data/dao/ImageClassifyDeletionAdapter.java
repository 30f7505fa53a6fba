/*
 * Binds an ImageClassify's path into a Room delete statement, so that handling an entity removes
 * the IMAGE_CLASSIFY row whose PATH equals that path.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ImageClassify;

class ImageClassifyDeletionAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ImageClassify> {
    ImageClassifyDeletionAdapter(ImageClassifyDaoImpl imageClassifyDao, RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ImageClassify value) {
        // A null path binds NULL, and `PATH` = NULL is never true in SQL, so no row is deleted.
        if (value.getPath() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getPath());
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `IMAGE_CLASSIFY` WHERE `PATH` = ?";
    }
}
