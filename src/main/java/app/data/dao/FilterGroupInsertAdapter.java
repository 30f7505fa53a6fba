/*
 * Writes one FilterGroup into FILTER_GROUP with INSERT OR REPLACE. Room's EntityInsertionAdapter
 * prepares the SQL from createQuery and calls bind for each entity, filling the 31 placeholders in
 * the same order as the column list. With OR REPLACE, if the new row collides with an existing one
 * on a unique or primary key constraint, the old row is deleted before the new one is stored.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.FilterGroup;

class FilterGroupInsertAdapter extends android.arch.persistence.room.EntityInsertionAdapter<FilterGroup> {
  final FilterGroupDaoImpl dao;

  FilterGroupInsertAdapter(FilterGroupDaoImpl filterGroupDaoImpl, RoomDatabase database) {
    super(database);
    this.dao = filterGroupDaoImpl;
  }

  @Override
  public String createQuery() {
    // The column list and the VALUES list both hold 31 entries. Adding or moving a column means
    // changing this string and the bind order together, and FilterGroupUpdateAdapter relies on the
    // same order.
    return "INSERT OR REPLACE INTO `FILTER_GROUP`(`_id`,`NUMBER`,`VERSION_CONTROL`,`MIN_VERSION`,`MAX_VERSION`,`FILE`,`ICON`,`UNION_ICON`,`IS_PAID`,`PAID_INFO`,`RECOMMEND`,`IS_CURRENT_VSERSION`,`SAMPLE_PICTURE`,`TITLE`,`DESCRIPTION`,`COUNT`,`IS_DOWNLOAD`,`IS_DOWNLOADING`,`DOWNLOAD_TIME`,`IS_USE`,`OLD_DATA`,`AUTO_DOWNLOAD`,`IS_INTERNAL`,`EXPAND`,`MONEY`,`SORT`,`IS_IN`,`REPEAT_INFO`,`IS_RECOMMEND`,`IS_CONTAIN_RECOMMEND_FILTER`,`ID_GROUP_EXPLAIN`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, FilterGroup value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId().longValue());
    }
    stmt.bindLong(2, value.getNumber());
    stmt.bindLong(3, value.getVersionControl());
    if (value.getMinVersion() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getMinVersion());
    }
    if (value.getMaxVersion() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getMaxVersion());
    }
    if (value.getFile() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getFile());
    }
    if (value.getIcon() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getIcon());
    }
    if (value.getUnionIcon() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getUnionIcon());
    }
    // IS_PAID is numeric and bound directly, while PAID_INFO below is text and may be NULL.
    stmt.bindLong(9, value.getIsPaid());
    if (value.getPaidInfo() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getPaidInfo());
    }
    stmt.bindLong(11, value.getRecommend());
    stmt.bindLong(12, value.getIsCurrentversion());
    if (value.getSamplePicture() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getSamplePicture());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getTitle());
    }
    if (value.getDescription() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getDescription());
    }
    stmt.bindLong(16, value.getCount());
    stmt.bindLong(17, value.getIsDownload());
    // Boolean fields are stored as 0 or 1, since SQLite has no boolean type: getDownloading() true
    // binds 1, and false binds 0.
    stmt.bindLong(18, (long) (value.getDownloading() ? 1 : 0));
    stmt.bindLong(19, value.getDownloadTime());
    stmt.bindLong(20, (long) (value.getUse() ? 1 : 0));
    stmt.bindLong(21, (long) (value.getOldData() ? 1 : 0));
    stmt.bindLong(22, value.getAutoDownload());
    stmt.bindLong(23, (long) (value.getInternal() ? 1 : 0));
    stmt.bindLong(24, (long) (value.getExpand() ? 1 : 0));
    if (value.getMoney() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.getMoney());
    }
    // Sort is a boxed number that may be null, which binds NULL; otherwise its intValue is bound,
    // so a sort of 7 stores 7.
    if (value.getSort() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindLong(26, value.getSort().intValue());
    }
    stmt.bindLong(27, value.getIsIn());
    if (value.getRepeatInfo() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getRepeatInfo());
    }
    stmt.bindLong(29, value.getIsRecommend());
    stmt.bindLong(30, value.getIsContainRecommendFilter());
    // getGroupExplainId fills ID_GROUP_EXPLAIN, the 31st and last column.
    if (value.getGroupExplainId() == null) {
      stmt.bindNull(31);
    } else {
      stmt.bindString(31, value.getGroupExplainId());
    }
  }
}
