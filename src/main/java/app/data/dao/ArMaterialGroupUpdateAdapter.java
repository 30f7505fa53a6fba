/*
 * Overwrites an existing AR_MATERIAL_GROUP row from an ArMaterialGroup. bind fills the sixteen SET
 * placeholders in the same order as the insert statement, then a seventeenth for the WHERE clause,
 * so the row is found and rewritten by the entity's own id. Because `_id` is set to the same value
 * it is matched on, the key itself does not change.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterialGroup;

class ArMaterialGroupUpdateAdapter extends EntityDeletionOrUpdateAdapter<ArMaterialGroup> {
  final MaterialGroupDaoImpl database;

  ArMaterialGroupUpdateAdapter(MaterialGroupDaoImpl database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ArMaterialGroup group) {
    // Indexes 1 to 16 must line up with the SET list in createQuery. Adding a column means adding
    // a placeholder there and shifting every later index by one, including the WHERE index, which
    // is 17 today.
    Long id = group.id;
    if (id == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, id);
    }

    statement.bindLong(2, group.number);
    statement.bindLong(3, group.versionControl);
    String value = group.minVersion;
    if (value == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value);
    }

    value = group.maxVersion;
    if (value == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value);
    }

    statement.bindLong(6, group.endTime);
    value = group.icon;
    if (value == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value);
    }

    value = group.title;
    if (value == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value);
    }

    statement.bindLong(9, group.sort);
    statement.bindLong(10, group.groupRed);
    statement.bindLong(11, group.onlineAt);
    value = group.sequence;
    if (value == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, value);
    }

    statement.bindLong(13, group.isRed);
    statement.bindLong(14, group.isIp);
    value = group.adSlotId;
    if (value == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, value);
    }

    value = group.ipLogo;
    if (value == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, value);
    }

    // The WHERE clause binds the id a second time
    id = group.id;
    // With a null id the WHERE clause compares `_id` = NULL. That matches no row, so the update
    // changes nothing and raises no error.
    if (id == null) {
      statement.bindNull(17);
    } else {
      statement.bindLong(17, id);
    }

  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation fail this statement and undo its own changes. The
    // error is raised as an exception out of handle or handleMultiple.
    return "UPDATE OR ABORT `AR_MATERIAL_GROUP` SET `_id` = ?,`NUMBER` = ?,`VERSION_CONTROL` = ?,`MIN_VERSION` = ?,`MAX_VERSION` = ?,`END_TIME` = ?,`ICON` = ?,`TITLE` = ?,`SORT` = ?,`GROUP_RED` = ?,`ONLINE_AT` = ?,`SEQUENCE` = ?,`IS_RED` = ?,`IS_IP` = ?,`AD_SLOT_ID` = ?,`IP_LOGO` = ? WHERE `_id` = ?";
  }
}
