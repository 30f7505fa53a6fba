/*
 * Room insertion adapter that writes every persisted field of an ArMaterial into AR_MATERIAL in a
 * single INSERT OR REPLACE statement. createQuery supplies the SQL, and Room binds each entity's
 * values through bind before running it. Bind index n always feeds the n-th column in the column
 * list, so the column list and the bind calls must stay in step. Nullable String fields are bound
 * as NULL when absent. Every other field goes through bindLong with no null check.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ArMaterial;

class ArMaterialInsertAdapter extends EntityInsertionAdapter<ArMaterial> {
    final ArMaterialDaoImpl dao;

    ArMaterialInsertAdapter(ArMaterialDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The column list has 73 entries, from `_id` through LOCATIONS. OR REPLACE deletes any row
        // that clashes on a unique key before inserting, so re-inserting a material overwrites it.
        return "INSERT OR REPLACE INTO `AR_MATERIAL`(`_id`,`NUMBER`,`SORT`,`VERSION_CONTROL`,`MIN_VERSION`,`MAX_VERSION`,`FILE_URL`,`FILE_SIZE`,`THUMBNAIL`,`PREVIEW_URL`,`IS_HOT`,`HOT_SORT`,`HOT_END_TIME`,`INTERACTIVE`,`AUTO_DOWNLOAD`,`IS_NEW`,`NEW_SORT`,`RED_TIME`,`NEW_END_TIME`,`END_TIME`,`WEIGHT`,`AFTER_WEIGHT`,`TITLE`,`BGM_FLAG`,`DBG_ENABLE`,`DBG_URL`,`DBG_NUMBER`,`IS_3D`,`FEATURED_SORT`,`IS_FEATURED`,`IS_COLLECTED`,`IS_DOWNLOAD`,`IS_DOWNLOADING`,`DOWNLOAD_TIME`,`IS_HIDE_RED`,`GROUP_NUMBER`,`IS_BG_DOWNLOAD`,`IS_BG_DOWNLOADING`,`IS_3D_DOWNLOAD`,`IS_3D_DOWNLOADING`,`END_USE_TIME`,`IS_DYE_HAIR`,`IS_DYE_HAIR_DOWNLOAD`,`IS_DYE_HAIR_DOWNLOADING`,`COLLECTION_TIME`,`IS_HUMAN_POSTURE`,`IS_HUMAN_DOWNLOAD`,`IS_HUMAN_DOWNLOADING`,`AR_ONLINE_TEXT`,`IS_SWITCHING`,`IS_PHYSICAL`,`IS_TOUCH`,`REGION_HOT_SORT`,`IS_ANIMAL_DOWNLOAD`,`IS_PET`,`REDIRECT_TO`,`ENABLE_TEXT`,`IS_AFTER_SHARE`,`IS_SHARE_LOCK`,`IS_SKELETAL`,`IS_SKELETON_DOWNLOAD`,`IS_FACE_3D_V2`,`IS_FACE_3D_V2_DOWNLOAD`,`AR_CORE_TYPE`,`MAKE_LEVEL`,`BEAUTY_LEVEL`,`AR_HELP_TITLE`,`AR_HELP_RULE`,`AR_HELP_URL`,`AR_HELP_IS_DOWNLOAD`,`AR_HELP_TIP_TYPE`,`IP_COLOR_CODE`,`LOCATIONS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArMaterial entity) {
        // A null id is stored as SQL NULL in `_id` rather than as a number.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId().longValue());
        }
        // Numeric getters are passed to bindLong without a null check, so each one must yield a
        // value; an int such as 5 is widened to the long 5.
        statement.bindLong(2, entity.getNumber());
        statement.bindLong(3, entity.getSort());
        statement.bindLong(4, entity.getVersionControl());
        // String fields use the same pattern throughout: bindNull when the getter returns null,
        // bindString otherwise, so an absent value is stored as SQL NULL and not as the text
        // "null".
        if (entity.getMinVersion() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getMinVersion());
        }
        if (entity.getMaxVersion() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getMaxVersion());
        }
        if (entity.getFileUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getFileUrl());
        }
        if (entity.getFileSize() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getFileSize());
        }
        if (entity.getThumbnail() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getThumbnail());
        }
        if (entity.getPreviewUrl() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getPreviewUrl());
        }
        // Indexes 11 to 22 run from IS_HOT through AFTER_WEIGHT, all numeric, in the same order as
        // the column list.
        statement.bindLong(11, entity.getIsHot());
        statement.bindLong(12, entity.getHotSort());
        statement.bindLong(13, entity.getHotEndTime());
        statement.bindLong(14, entity.getInteractive());
        statement.bindLong(15, entity.getAutoDownload());
        statement.bindLong(16, entity.getIsNew());
        statement.bindLong(17, entity.getNewSort());
        statement.bindLong(18, entity.getRedTime());
        statement.bindLong(19, entity.getNewEndTime());
        statement.bindLong(20, entity.getEndTime());
        statement.bindLong(21, entity.getWeight());
        statement.bindLong(22, entity.getAfterWeight());
        if (entity.getTitle() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, entity.getTitle());
        }
        statement.bindLong(24, entity.getBgmFlag());
        statement.bindLong(25, entity.getDbgEnable());
        if (entity.getDbgUrl() == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, entity.getDbgUrl());
        }
        if (entity.getDbgNumber() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, entity.getDbgNumber());
        }
        // Indexes 28 to 48 are all numeric and run from IS_3D to IS_HUMAN_DOWNLOADING; for
        // example, index 36 is GROUP_NUMBER, the column the group queries in ArMaterialDao filter
        // on.
        statement.bindLong(28, entity.getIs3D());
        statement.bindLong(29, entity.getFeaturedSort());
        statement.bindLong(30, entity.getIsFeatured());
        statement.bindLong(31, entity.getIsCollected());
        statement.bindLong(32, entity.getIsDownload());
        statement.bindLong(33, entity.getIsDownloading());
        statement.bindLong(34, entity.getDownloadTime());
        statement.bindLong(35, entity.getIsHideRed());
        statement.bindLong(36, entity.getGroupNumber());
        statement.bindLong(37, entity.getIsBgDownload());
        statement.bindLong(38, entity.getIsBgDownloading());
        statement.bindLong(39, entity.getIs3DDownload());
        statement.bindLong(40, entity.getIs3DDownloading());
        statement.bindLong(41, entity.getEndUseTime());
        statement.bindLong(42, entity.getIsDyeHair());
        statement.bindLong(43, entity.getIsDyeHairDownload());
        statement.bindLong(44, entity.getIsDyeHairDownloading());
        statement.bindLong(45, entity.getCollectionTime());
        statement.bindLong(46, entity.getIsHumanPosture());
        statement.bindLong(47, entity.getIsHumanDownload());
        statement.bindLong(48, entity.getIsHumanDownloading());
        // AR_ONLINE_TEXT at index 49 is one of the few nullable strings in this later part of the
        // list.
        if (entity.getArOnlineText() == null) {
            statement.bindNull(49);
        } else {
            statement.bindString(49, entity.getArOnlineText());
        }
        statement.bindLong(50, entity.getIsSwitching());
        statement.bindLong(51, entity.getIsPhysical());
        statement.bindLong(52, entity.getIsTouch());
        statement.bindLong(53, entity.getRegionHotSort());
        statement.bindLong(54, entity.getIsAnimalDownload());
        statement.bindLong(55, entity.getIsPet());
        if (entity.getRedirectTo() == null) {
            statement.bindNull(56);
        } else {
            statement.bindString(56, entity.getRedirectTo());
        }
        statement.bindLong(57, entity.getEnableText());
        statement.bindLong(58, entity.getIsAfterShare());
        statement.bindLong(59, entity.getIsShareLock());
        statement.bindLong(60, entity.getIsSkeletal());
        // Here the getter names differ from the column names: getIsSkeletalDownload feeds
        // IS_SKELETON_DOWNLOAD at index 61, and later getArHelpIsDown feeds AR_HELP_IS_DOWNLOAD at
        // 70 and getArTipType feeds AR_HELP_TIP_TYPE at 71.
        statement.bindLong(61, entity.getIsSkeletalDownload());
        statement.bindLong(62, entity.getIsFace3dV2());
        statement.bindLong(63, entity.getIsFace3dV2Download());
        statement.bindLong(64, entity.getArCoreType());
        statement.bindLong(65, entity.getMakeLevel());
        statement.bindLong(66, entity.getBeautyLevel());
        if (entity.getArHelpTitle() == null) {
            statement.bindNull(67);
        } else {
            statement.bindString(67, entity.getArHelpTitle());
        }
        statement.bindLong(68, entity.getArHelpRule());
        if (entity.getArHelpUrl() == null) {
            statement.bindNull(69);
        } else {
            statement.bindString(69, entity.getArHelpUrl());
        }
        statement.bindLong(70, entity.getArHelpIsDown());
        statement.bindLong(71, entity.getArTipType());
        if (entity.getIpColorCode() == null) {
            statement.bindNull(72);
        } else {
            statement.bindString(72, entity.getIpColorCode());
        }
        // LOCATIONS is the 73rd and final column. Adding a column needs a new name in the list, a
        // new placeholder and a bind call at the matching index.
        statement.bindLong(73, entity.getLocations());
    }
}
