package app.data.dao;

import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterial;

/**
 * Binds every column of an ArMaterial row into an UPDATE keyed on `_id`; the enclosing dao
 * instance is kept but never read here.
 */
class ArMaterialUpdateAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ArMaterial> {
  final ArMaterialDaoImpl dao;

  ArMaterialUpdateAdapter(ArMaterialDaoImpl arMaterialDaoImpl, RoomDatabase database) {
    super(database);
    this.dao = arMaterialDaoImpl;
  }

  @Override
  public String createQuery() {
    // Has 74 placeholders: 73 SET columns in order, then the `_id` of the WHERE clause. Adding,
    // removing or reordering a column means renumbering every bind below it. OR ABORT makes a
    // constraint conflict fail the statement instead of replacing the row.
    return "UPDATE OR ABORT `AR_MATERIAL` SET `_id` = ?,`NUMBER` = ?,`SORT` = ?,`VERSION_CONTROL` = ?,`MIN_VERSION` = ?,`MAX_VERSION` = ?,`FILE_URL` = ?,`FILE_SIZE` = ?,`THUMBNAIL` = ?,`PREVIEW_URL` = ?,`IS_HOT` = ?,`HOT_SORT` = ?,`HOT_END_TIME` = ?,`INTERACTIVE` = ?,`AUTO_DOWNLOAD` = ?,`IS_NEW` = ?,`NEW_SORT` = ?,`RED_TIME` = ?,`NEW_END_TIME` = ?,`END_TIME` = ?,`WEIGHT` = ?,`AFTER_WEIGHT` = ?,`TITLE` = ?,`BGM_FLAG` = ?,`DBG_ENABLE` = ?,`DBG_URL` = ?,`DBG_NUMBER` = ?,`IS_3D` = ?,`FEATURED_SORT` = ?,`IS_FEATURED` = ?,`IS_COLLECTED` = ?,`IS_DOWNLOAD` = ?,`IS_DOWNLOADING` = ?,`DOWNLOAD_TIME` = ?,`IS_HIDE_RED` = ?,`GROUP_NUMBER` = ?,`IS_BG_DOWNLOAD` = ?,`IS_BG_DOWNLOADING` = ?,`IS_3D_DOWNLOAD` = ?,`IS_3D_DOWNLOADING` = ?,`END_USE_TIME` = ?,`IS_DYE_HAIR` = ?,`IS_DYE_HAIR_DOWNLOAD` = ?,`IS_DYE_HAIR_DOWNLOADING` = ?,`COLLECTION_TIME` = ?,`IS_HUMAN_POSTURE` = ?,`IS_HUMAN_DOWNLOAD` = ?,`IS_HUMAN_DOWNLOADING` = ?,`AR_ONLINE_TEXT` = ?,`IS_SWITCHING` = ?,`IS_PHYSICAL` = ?,`IS_TOUCH` = ?,`REGION_HOT_SORT` = ?,`IS_ANIMAL_DOWNLOAD` = ?,`IS_PET` = ?,`REDIRECT_TO` = ?,`ENABLE_TEXT` = ?,`IS_AFTER_SHARE` = ?,`IS_SHARE_LOCK` = ?,`IS_SKELETAL` = ?,`IS_SKELETON_DOWNLOAD` = ?,`IS_FACE_3D_V2` = ?,`IS_FACE_3D_V2_DOWNLOAD` = ?,`AR_CORE_TYPE` = ?,`MAKE_LEVEL` = ?,`BEAUTY_LEVEL` = ?,`AR_HELP_TITLE` = ?,`AR_HELP_RULE` = ?,`AR_HELP_URL` = ?,`AR_HELP_IS_DOWNLOAD` = ?,`AR_HELP_TIP_TYPE` = ?,`IP_COLOR_CODE` = ?,`LOCATIONS` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ArMaterial value) {
    // A null id binds SQL NULL; since `_id = NULL` never matches in SQLite, such an entity updates
    // no row.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.a(1, value.getId().longValue());
    }
    // Primitive-typed getters are bound directly with no null check; only the object-typed fields
    // get the NULL branch.
    stmt.a(2, value.getNumber());
    stmt.a(3, value.getSort());
    stmt.a(4, value.getVersionControl());
    if (value.getMinVersion() == null) {
      stmt.bindNull(5);
    } else {
      stmt.a(5, value.getMinVersion());
    }
    if (value.getMaxVersion() == null) {
      stmt.bindNull(6);
    } else {
      stmt.a(6, value.getMaxVersion());
    }
    if (value.getFileUrl() == null) {
      stmt.bindNull(7);
    } else {
      stmt.a(7, value.getFileUrl());
    }
    if (value.getFileSize() == null) {
      stmt.bindNull(8);
    } else {
      stmt.a(8, value.getFileSize());
    }
    if (value.getThumbnail() == null) {
      stmt.bindNull(9);
    } else {
      stmt.a(9, value.getThumbnail());
    }
    if (value.getPreviewUrl() == null) {
      stmt.bindNull(10);
    } else {
      stmt.a(10, value.getPreviewUrl());
    }
    // Flags and times from 11 to 22 are bound as plain numbers, so their stored values are
    // whatever the entity holds, including zero.
    stmt.a(11, value.getIsHot());
    stmt.a(12, value.getHotSort());
    stmt.a(13, value.getHotEndTime());
    stmt.a(14, value.getInteractive());
    stmt.a(15, value.getAutoDownload());
    stmt.a(16, value.getIsNew());
    stmt.a(17, value.getNewSort());
    stmt.a(18, value.getRedTime());
    stmt.a(19, value.getNewEndTime());
    stmt.a(20, value.getEndTime());
    stmt.a(21, value.getWeight());
    stmt.a(22, value.getAfterWeight());
    if (value.getTitle() == null) {
      stmt.bindNull(23);
    } else {
      stmt.a(23, value.getTitle());
    }
    stmt.a(24, value.getBgmFlag());
    stmt.a(25, value.getDbgEnable());
    if (value.getDbgUrl() == null) {
      stmt.bindNull(26);
    } else {
      stmt.a(26, value.getDbgUrl());
    }
    if (value.getDbgNumber() == null) {
      stmt.bindNull(27);
    } else {
      stmt.a(27, value.getDbgNumber());
    }
    stmt.a(28, value.getIs3D());
    stmt.a(29, value.getFeaturedSort());
    stmt.a(30, value.getIsFeatured());
    stmt.a(31, value.getIsCollected());
    stmt.a(32, value.getIsDownload());
    stmt.a(33, value.getIsDownloading());
    stmt.a(34, value.getDownloadTime());
    stmt.a(35, value.getIsHideRed());
    stmt.a(36, value.getGroupNumber());
    stmt.a(37, value.getIsBgDownload());
    stmt.a(38, value.getIsBgDownloading());
    stmt.a(39, value.getIs3DDownload());
    stmt.a(40, value.getIs3DDownloading());
    stmt.a(41, value.getEndUseTime());
    stmt.a(42, value.getIsDyeHair());
    stmt.a(43, value.getIsDyeHairDownload());
    stmt.a(44, value.getIsDyeHairDownloading());
    stmt.a(45, value.getCollectionTime());
    stmt.a(46, value.getIsHumanPosture());
    stmt.a(47, value.getIsHumanDownload());
    stmt.a(48, value.getIsHumanDownloading());
    if (value.getArOnlineText() == null) {
      stmt.bindNull(49);
    } else {
      stmt.a(49, value.getArOnlineText());
    }
    stmt.a(50, value.getIsSwitching());
    stmt.a(51, value.getIsPhysical());
    stmt.a(52, value.getIsTouch());
    stmt.a(53, value.getRegionHotSort());
    stmt.a(54, value.getIsAnimalDownload());
    stmt.a(55, value.getIsPet());
    if (value.getRedirectTo() == null) {
      stmt.bindNull(56);
    } else {
      stmt.a(56, value.getRedirectTo());
    }
    stmt.a(57, value.getEnableText());
    stmt.a(58, value.getIsAfterShare());
    stmt.a(59, value.getIsShareLock());
    stmt.a(60, value.getIsSkeletal());
    stmt.a(61, value.getIsSkeletalDownload());
    stmt.a(62, value.getIsFace3dV2());
    stmt.a(63, value.getIsFace3dV2Download());
    stmt.a(64, value.getArCoreType());
    stmt.a(65, value.getMakeLevel());
    stmt.a(66, value.getBeautyLevel());
    if (value.getArHelpTitle() == null) {
      stmt.bindNull(67);
    } else {
      stmt.a(67, value.getArHelpTitle());
    }
    stmt.a(68, value.getArHelpRule());
    if (value.getArHelpUrl() == null) {
      stmt.bindNull(69);
    } else {
      stmt.a(69, value.getArHelpUrl());
    }
    stmt.a(70, value.getArHelpIsDown());
    stmt.a(71, value.getArTipType());
    if (value.getIpColorCode() == null) {
      stmt.bindNull(72);
    } else {
      stmt.a(72, value.getIpColorCode());
    }
    // Locations is bound without a null check, so it needs a non-null value.
    stmt.a(73, value.getLocations());
    // Index 74 is the WHERE `_id`. It is the same id as index 1, so the row's primary key is
    // rewritten to itself.
    if (value.getId() == null) {
      stmt.bindNull(74);
    } else {
      stmt.a(74, value.getId().longValue());
    }
  }
}
