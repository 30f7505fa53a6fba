/*
 * Inserts ImageClassify values into IMAGE_CLASSIFY. Room calls bind for each entity to fill the
 * three placeholders of the INSERT OR REPLACE from createQuery, in column order: CLASSIFICATION,
 * PATH, GROUP_FEATURE.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ImageClassify;

class ImageClassifyInsertAdapter extends EntityInsertionAdapter<ImageClassify> {
  final ImageClassifyDaoImpl database;

  ImageClassifyInsertAdapter(ImageClassifyDaoImpl database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ImageClassify classify) {
    statement.bindLong(1, classify.getClassification());
    // PATH and GROUP_FEATURE bind SQL NULL when their getters return null. The classification is
    // bound directly as a long with no null check.
    if (classify.getPath() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, classify.getPath());
    }

    if (classify.getGroupFeature() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, classify.getGroupFeature());
    }

  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `IMAGE_CLASSIFY`(`CLASSIFICATION`,`PATH`,`GROUP_FEATURE`) VALUES (?,?,?)";
  }
}
