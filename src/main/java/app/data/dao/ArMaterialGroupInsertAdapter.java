/*
 * Writes ArMaterialGroup objects into AR_MATERIAL_GROUP. Room compiles the statement from
 * createQuery and calls bind for each entity, which fills the sixteen placeholders in column-list
 * order. The boxed id and the String fields bind SQL NULL when null, and the numeric fields are
 * bound directly as longs.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterialGroup;

class ArMaterialGroupInsertAdapter extends EntityInsertionAdapter<ArMaterialGroup> {
  final MaterialGroupDaoImpl database;

  ArMaterialGroupInsertAdapter(MaterialGroupDaoImpl database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ArMaterialGroup group) {
    // Placeholder indexes must follow the column order in createQuery: 1 is _id, 2 is NUMBER, and
    // so on up to 16 for IP_LOGO. Swapping two indexes of the same type would store values in the
    // wrong columns without any error.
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

  }

  @Override
  public String createQuery() {
    // With OR REPLACE, if the new row clashes with an existing row on a unique or primary key,
    // SQLite deletes the old row and inserts the new one instead of failing.
    return "INSERT OR REPLACE INTO `AR_MATERIAL_GROUP`(`_id`,`NUMBER`,`VERSION_CONTROL`,`MIN_VERSION`,`MAX_VERSION`,`END_TIME`,`ICON`,`TITLE`,`SORT`,`GROUP_RED`,`ONLINE_AT`,`SEQUENCE`,`IS_RED`,`IS_IP`,`AD_SLOT_ID`,`IP_LOGO`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
