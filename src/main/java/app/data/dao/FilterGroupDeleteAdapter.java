/*
 * Deletes one FILTER_GROUP row by _id: Room prepares the single-placeholder DELETE from
 * createQuery, and bind fills it with the entity's id. A null id binds NULL, which _id = ? never
 * matches, so nothing is deleted.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.FilterGroup;

class FilterGroupDeleteAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<FilterGroup> {
  final FilterGroupDaoImpl dao;

  FilterGroupDeleteAdapter(FilterGroupDaoImpl filterGroupDaoImpl, RoomDatabase database) {
    super(database);
    this.dao = filterGroupDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `FILTER_GROUP` WHERE `_id` = ?";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, FilterGroup value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId().longValue());
    }
  }
}
