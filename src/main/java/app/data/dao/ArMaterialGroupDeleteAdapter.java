/*
 * Deletes AR_MATERIAL_GROUP rows one entity at a time. Room binds each ArMaterialGroup's id into
 * the one placeholder of the DELETE, so a row is removed only when its _id equals that id.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterialGroup;

class ArMaterialGroupDeleteAdapter extends EntityDeletionOrUpdateAdapter<ArMaterialGroup> {
  final MaterialGroupDaoImpl database;

  ArMaterialGroupDeleteAdapter(MaterialGroupDaoImpl database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ArMaterialGroup group) {
    Long id = group.id;
    // A null id binds NULL, and `_id` = NULL is never true in SQL, so such an entity deletes
    // nothing.
    if (id == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, id);
    }

  }

  @Override
  public String createQuery() {
    return "DELETE FROM `AR_MATERIAL_GROUP` WHERE `_id` = ?";
  }
}
