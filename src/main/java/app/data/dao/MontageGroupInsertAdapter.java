/*
 * Builds the INSERT OR REPLACE statement for all ten MONTAGE_GROUP_ENTITY columns and binds a
 * MontageGroup to it. A row that clashes with an existing unique key is replaced.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrovio.camera.montage.MontageGroup;

class MontageGroupInsertAdapter extends EntityInsertionAdapter<MontageGroup> {
  MontageGroupInsertAdapter(MontageGroupDaoImpl montageGroupDaoImpl,
      RoomDatabase database) {
    super(database);
    this.montageGroupDao=montageGroupDaoImpl;
  }

  final MontageGroupDaoImpl montageGroupDao;

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `MONTAGE_GROUP_ENTITY`(`id`,`category_id`,`group_name`,`icon_url`,`group_type`,`group_sort`,`group_is_available`,`group_gender`,`group_is_new_girl`,`group_is_new_man`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, MontageGroup entity) {
    // Placeholders one to ten follow the column list in createQuery. The four String fields bind
    // NULL when they are null.
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
    if (entity.getCategoryId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getCategoryId());
    }
    if (entity.getGroupName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getGroupName());
    }
    if (entity.getIconUrl() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getIconUrl());
    }
    // The six numeric fields, from group_type to group_is_new_man, are bound directly with
    // bindLong, with no NULL case.
    statement.bindLong(5, entity.getGroupType());
    statement.bindLong(6, entity.getGroupSort());
    // group_is_available and group_gender, bound at positions 7 and 8, are the columns that
    // getGroupsByGender filters on.
    statement.bindLong(7, entity.getAvailable());
    statement.bindLong(8, entity.getGender());
    statement.bindLong(9, entity.getNewGirlFlag());
    statement.bindLong(10, entity.getNewManFlag());
  }
}
