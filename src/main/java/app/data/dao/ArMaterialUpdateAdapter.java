/*
 * Binds one ArMaterial into a single-row UPDATE of AR_MATERIAL. Room's
 * EntityDeletionOrUpdateAdapter takes the SQL from createQuery to prepare the statement, then
 * calls bind for each entity before running it. The bind positions must therefore follow the
 * column order in that SQL exactly. The SET list has 73 placeholders, and the WHERE clause adds a
 * 74th for the row id.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterial;

class ArMaterialUpdateAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ArMaterial> {
  /**
   * DAO implementation that created this adapter, kept alongside the database handed to the
   * superclass.
   */
  final ArMaterialDaoImpl dao;

  ArMaterialUpdateAdapter(ArMaterialDaoImpl arMaterialDaoImpl, RoomDatabase database) {
    super(database);
    this.dao = arMaterialDaoImpl;
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation stop this statement and undo its changes with an
    // error. _id is both set and matched on, and bind gives both the same value, so the row keeps
    // its id.
    return "UPDATE OR ABORT `AR_MATERIAL` SET `_id` = ?,`NUMBER` = ?,`SORT` = ?,`VERSION_CONTROL` = ?,`MIN_VERSION` = ?,`MAX_VERSION` = ?,`FILE_URL` = ?,`FILE_SIZE` = ?,`THUMBNAIL` = ?,`PREVIEW_URL` = ?,`IS_HOT` = ?,`HOT_SORT` = ?,`HOT_END_TIME` = ?,`INTERACTIVE` = ?,`AUTO_DOWNLOAD` = ?,`IS_NEW` = ?,`NEW_SORT` = ?,`RED_TIME` = ?,`NEW_END_TIME` = ?,`END_TIME` = ?,`WEIGHT` = ?,`AFTER_WEIGHT` = ?,`TITLE` = ?,`BGM_FLAG` = ?,`DBG_ENABLE` = ?,`DBG_URL` = ?,`DBG_NUMBER` = ?,`IS_3D` = ?,`FEATURED_SORT` = ?,`IS_FEATURED` = ?,`IS_COLLECTED` = ?,`IS_DOWNLOAD` = ?,`IS_DOWNLOADING` = ?,`DOWNLOAD_TIME` = ?,`IS_HIDE_RED` = ?,`GROUP_NUMBER` = ?,`IS_BG_DOWNLOAD` = ?,`IS_BG_DOWNLOADING` = ?,`IS_3D_DOWNLOAD` = ?,`IS_3D_DOWNLOADING` = ?,`END_USE_TIME` = ?,`IS_DYE_HAIR` = ?,`IS_DYE_HAIR_DOWNLOAD` = ?,`IS_DYE_HAIR_DOWNLOADING` = ?,`COLLECTION_TIME` = ?,`IS_HUMAN_POSTURE` = ?,`IS_HUMAN_DOWNLOAD` = ?,`IS_HUMAN_DOWNLOADING` = ?,`AR_ONLINE_TEXT` = ?,`IS_SWITCHING` = ?,`IS_PHYSICAL` = ?,`IS_TOUCH` = ?,`REGION_HOT_SORT` = ?,`IS_ANIMAL_DOWNLOAD` = ?,`IS_PET` = ?,`REDIRECT_TO` = ?,`ENABLE_TEXT` = ?,`IS_AFTER_SHARE` = ?,`IS_SHARE_LOCK` = ?,`IS_SKELETAL` = ?,`IS_SKELETON_DOWNLOAD` = ?,`IS_FACE_3D_V2` = ?,`IS_FACE_3D_V2_DOWNLOAD` = ?,`AR_CORE_TYPE` = ?,`MAKE_LEVEL` = ?,`BEAUTY_LEVEL` = ?,`AR_HELP_TITLE` = ?,`AR_HELP_RULE` = ?,`AR_HELP_URL` = ?,`AR_HELP_IS_DOWNLOAD` = ?,`AR_HELP_TIP_TYPE` = ?,`IP_COLOR_CODE` = ?,`LOCATIONS` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ArMaterial value) {
    // A null id binds NULL here and again at position 74; _id = NULL is never true in SQL, so an
    // entity without an id updates no row.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId().longValue());
    }
    // Numeric getters are bound directly with bindLong, with no null check; only text and boxed
    // fields take the bindNull branch.
    stmt.bindLong(2, value.getNumber());
    stmt.bindLong(3, value.getSort());
    stmt.bindLong(4, value.getVersionControl());
    // Text columns are null-checked because the Android statement binders reject a null string, so
    // NULL has to be bound explicitly.
    if (value.getMinVersion() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getMinVersion());
    }
    if (value.getMaxVersion() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMaxVersion());
    }
    if (value.getFileUrl() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getFileUrl());
    }
    if (value.getFileSize() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getFileSize());
    }
    if (value.getThumbnail() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getThumbnail());
    }
    if (value.getPreviewUrl() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getPreviewUrl());
    }
    // IS_HOT through AFTER_WEIGHT, positions 11 to 22, are all bound as integers in column order.
    stmt.bindLong(11, value.getIsHot());
    stmt.bindLong(12, value.getHotSort());
    stmt.bindLong(13, value.getHotEndTime());
    stmt.bindLong(14, value.getInteractive());
    stmt.bindLong(15, value.getAutoDownload());
    stmt.bindLong(16, value.getIsNew());
    stmt.bindLong(17, value.getNewSort());
    stmt.bindLong(18, value.getRedTime());
    stmt.bindLong(19, value.getNewEndTime());
    stmt.bindLong(20, value.getEndTime());
    stmt.bindLong(21, value.getWeight());
    stmt.bindLong(22, value.getAfterWeight());
    if (value.getTitle() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.getTitle());
    }
    stmt.bindLong(24, value.getBgmFlag());
    stmt.bindLong(25, value.getDbgEnable());
    if (value.getDbgUrl() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, value.getDbgUrl());
    }
    if (value.getDbgNumber() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getDbgNumber());
    }
    // Flags such as IS_3D are stored as the integer the getter returns, with no boolean
    // conversion.
    stmt.bindLong(28, value.getIs3D());
    stmt.bindLong(29, value.getFeaturedSort());
    stmt.bindLong(30, value.getIsFeatured());
    stmt.bindLong(31, value.getIsCollected());
    stmt.bindLong(32, value.getIsDownload());
    stmt.bindLong(33, value.getIsDownloading());
    stmt.bindLong(34, value.getDownloadTime());
    stmt.bindLong(35, value.getIsHideRed());
    stmt.bindLong(36, value.getGroupNumber());
    stmt.bindLong(37, value.getIsBgDownload());
    stmt.bindLong(38, value.getIsBgDownloading());
    stmt.bindLong(39, value.getIs3DDownload());
    stmt.bindLong(40, value.getIs3DDownloading());
    stmt.bindLong(41, value.getEndUseTime());
    stmt.bindLong(42, value.getIsDyeHair());
    stmt.bindLong(43, value.getIsDyeHairDownload());
    stmt.bindLong(44, value.getIsDyeHairDownloading());
    stmt.bindLong(45, value.getCollectionTime());
    stmt.bindLong(46, value.getIsHumanPosture());
    stmt.bindLong(47, value.getIsHumanDownload());
    stmt.bindLong(48, value.getIsHumanDownloading());
    if (value.getArOnlineText() == null) {
      stmt.bindNull(49);
    } else {
      stmt.bindString(49, value.getArOnlineText());
    }
    stmt.bindLong(50, value.getIsSwitching());
    stmt.bindLong(51, value.getIsPhysical());
    stmt.bindLong(52, value.getIsTouch());
    stmt.bindLong(53, value.getRegionHotSort());
    stmt.bindLong(54, value.getIsAnimalDownload());
    stmt.bindLong(55, value.getIsPet());
    if (value.getRedirectTo() == null) {
      stmt.bindNull(56);
    } else {
      stmt.bindString(56, value.getRedirectTo());
    }
    stmt.bindLong(57, value.getEnableText());
    stmt.bindLong(58, value.getIsAfterShare());
    stmt.bindLong(59, value.getIsShareLock());
    stmt.bindLong(60, value.getIsSkeletal());
    // Getter and column names differ in places, such as getIsSkeletalDownload for
    // IS_SKELETON_DOWNLOAD and, below, getArHelpIsDown and getArTipType for AR_HELP_IS_DOWNLOAD
    // and AR_HELP_TIP_TYPE. Only the position links a value to its column.
    stmt.bindLong(61, value.getIsSkeletalDownload());
    stmt.bindLong(62, value.getIsFace3dV2());
    stmt.bindLong(63, value.getIsFace3dV2Download());
    stmt.bindLong(64, value.getArCoreType());
    stmt.bindLong(65, value.getMakeLevel());
    stmt.bindLong(66, value.getBeautyLevel());
    if (value.getArHelpTitle() == null) {
      stmt.bindNull(67);
    } else {
      stmt.bindString(67, value.getArHelpTitle());
    }
    stmt.bindLong(68, value.getArHelpRule());
    if (value.getArHelpUrl() == null) {
      stmt.bindNull(69);
    } else {
      stmt.bindString(69, value.getArHelpUrl());
    }
    stmt.bindLong(70, value.getArHelpIsDown());
    stmt.bindLong(71, value.getArTipType());
    if (value.getIpColorCode() == null) {
      stmt.bindNull(72);
    } else {
      stmt.bindString(72, value.getIpColorCode());
    }
    // LOCATIONS is the 73rd and last SET column.
    stmt.bindLong(73, value.getLocations());
    // Position 74 is the WHERE _id placeholder, so the id is bound a second time to pick the row
    // being updated.
    if (value.getId() == null) {
      stmt.bindNull(74);
    } else {
      stmt.bindLong(74, value.getId().longValue());
    }
  }
}
