/*
 * Builds the SQL and binds the values that Room's update adapter needs to rewrite one CLOUD_IMAGE
 * row from a CloudImage. Room calls createQuery to get the statement text and then bind once per
 * entity. Slots 1 through 8 fill the SET list in column order, and slot 9 repeats the id as the
 * WHERE key.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.CloudImage;

class CloudImageUpdateAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<CloudImage> {
  final CloudImageDaoImpl dao;

  CloudImageUpdateAdapter(CloudImageDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // UPDATE OR ABORT makes a constraint violation abort this statement and undo its changes,
    // which then surfaces as an exception to the caller. The column order in the SET list fixes
    // the slot numbers that bind uses, so the two must be changed together.
    return "UPDATE OR ABORT `CLOUD_IMAGE` SET `_id` = ?,`USER_ID` = ?,`IMG_ID` = ?,`IMG_URL` = ?,`IMG_SIZE` = ?,`IMG_PATH` = ?,`IS_DOWNLOAD` = ?,`IMG_SCORE` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CloudImage value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId().longValue());
    }
    if (value.getUserId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUserId());
    }
    if (value.getImgId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getImgId());
    }
    if (value.getImgUrl() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getImgUrl());
    }
    if (value.getImgSize() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getImgSize().intValue());
    }
    if (value.getImgPath() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getImgPath());
    }
    // The nullable Boolean is stored as 1 for true and 0 for false, and a null stays NULL rather
    // than becoming 0.
    final Integer _tmp;
    if (value.getIsDownload() == null) {
      _tmp = null;
    } else {
      _tmp = value.getIsDownload()?1:0;
    }
    if (_tmp == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp.intValue());
    }
    // The score has no null branch, so it always binds as a double.
    stmt.bindDouble(8, value.getImgScore());
    // The id is bound a second time as the WHERE key. A null id binds NULL, and "_id = NULL"
    // matches no row, so such an entity updates nothing.
    if (value.getId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getId().longValue());
    }
  }
}
