/*
 * Gives Room the SQL and the binding that delete one LOCAL_IMAGE row by IMG_ID; only getImgId is
 * read from the entity.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.LocalImage;

class LocalImageDeleteAdapter extends EntityDeletionOrUpdateAdapter<LocalImage> {
  LocalImageDeleteAdapter(LocalImageDaoImpl localImageDaoImpl, RoomDatabase database
  ) {
    super(database);
    this.localImageDao=localImageDaoImpl;
  }

  final LocalImageDaoImpl localImageDao;

  @Override
  public String createQuery() {
    return "DELETE FROM `LOCAL_IMAGE` WHERE `IMG_ID` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, LocalImage entity) {
    // A null ID is bound as NULL, which matches no row, so nothing is deleted.
    if (entity.getImgId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getImgId());
    }
  }
}
