/*
 * Gives Room the SQL and the binding that delete one MONTAGE_GROUP_ENTITY row by id; only getId is
 * read from the entity.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrovio.camera.montage.MontageGroup;

class MontageGroupDeleteAdapter extends EntityDeletionOrUpdateAdapter<MontageGroup> {
  MontageGroupDeleteAdapter(MontageGroupDaoImpl montageGroupDaoImpl,
      RoomDatabase database) {
    super(database);
    this.montageGroupDao=montageGroupDaoImpl;
  }

  final MontageGroupDaoImpl montageGroupDao;

  @Override
  public String createQuery() {
    return "DELETE FROM `MONTAGE_GROUP_ENTITY` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, MontageGroup entity) {
    // A null id binds NULL, which equals no row, so the delete removes nothing.
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
  }
}
