/*
 * Builds the UPDATE OR ABORT statement that rewrites all five LOCAL_IMAGE columns for the row
 * whose IMG_ID equals the entity's, and binds a LocalImage to its six placeholders. A constraint
 * violation throws, and the caller's transaction rolls back.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.LocalImage;

class LocalImageUpdateAdapter extends EntityDeletionOrUpdateAdapter<LocalImage> {
  LocalImageUpdateAdapter(LocalImageDaoImpl localImageDaoImpl, RoomDatabase database
  ) {
    super(database);
    this.localImageDao=localImageDaoImpl;
  }

  final LocalImageDaoImpl localImageDao;

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `LOCAL_IMAGE` SET `IMG_ID` = ?,`IMG_PATH` = ?,`IMG_SIZE` = ?,`IMG_DATE` = ?,`IMG_EDIT_RECORD` = ? WHERE `IMG_ID` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, LocalImage entity) {
    if (entity.getImgId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getImgId());
    }
    if (entity.getImgPath() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getImgPath());
    }
    if (entity.getImgSize() == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, entity.getImgSize());
    }
    // IMG_DATE is bound straight from getImgDate with no null branch, unlike the other fields.
    statement.bindLong(4, entity.getImgDate());
    if (entity.getImgEditRecord() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getImgEditRecord());
    }
    // The WHERE key repeats getImgId, so the update never changes a row's ID. A null ID matches
    // nothing.
    if (entity.getImgId() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getImgId());
    }
  }
}
