/*
 * Room entity for one row of the AR_MATERIAL table, with each field mapped to its column by the
 * @ColumnInfo name. The @Ignore fields hold state that is never stored, so they are back at their
 * defaults on every object read from the database. Room has to build rows through the long
 * constructor, because the no-argument one is ignored. Most members are plain accessors; the logic
 * sits in the small checks at the end, which treat a flag as true only when it is exactly 1, scale
 * the makeup level and compare the app's version code with the version bounds.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.drarerix.came.util.common.MathUtils;
import com.renvozo.library.h.app.AppUtils;

/**
 * AR素材实体类
 */
@Entity(tableName = "AR_MATERIAL")
public class ArMaterial extends BaseBean {
    /**
     * The only boxed numeric column, so it alone can be null; every other numeric field defaults
     * to 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "NUMBER")
    private int number;

    @ColumnInfo(name = "SORT")
    private int sort;

    /**
     * Picks the rule that isVersionSupport applies to minVersion and maxVersion.
     */
    @ColumnInfo(name = "VERSION_CONTROL")
    private int versionControl;

    /**
     * Held as text and turned into an int only inside isVersionSupport, where it is compared with
     * the app's version code.
     */
    @ColumnInfo(name = "MIN_VERSION")
    private String minVersion;

    /**
     * Upper bound for rules 2 and 4 of isVersionSupport; both compare with <, so an app version
     * equal to this value is rejected.
     */
    @ColumnInfo(name = "MAX_VERSION")
    private String maxVersion;

    @ColumnInfo(name = "FILE_URL")
    private String fileUrl;

    /**
     * Kept as text; nothing in this class parses it.
     */
    @ColumnInfo(name = "FILE_SIZE")
    private String fileSize;

    @ColumnInfo(name = "THUMBNAIL")
    private String thumbnail;

    @ColumnInfo(name = "IS_HOT")
    private int isHot;

    @ColumnInfo(name = "HOT_SORT")
    private int hotSort;

    @ColumnInfo(name = "HOT_END_TIME")
    private long hotEndTime;

    @ColumnInfo(name = "INTERACTIVE")
    private int interactive;

    @ColumnInfo(name = "AUTO_DOWNLOAD")
    private int autoDownload;

    /**
     * A long, unlike the int flags around it, so getIsNew returns a long and setIsNew takes one.
     */
    @ColumnInfo(name = "IS_NEW")
    private long isNew;

    @ColumnInfo(name = "NEW_SORT")
    private int newSort;

    @ColumnInfo(name = "RED_TIME")
    private long redTime;

    @ColumnInfo(name = "NEW_END_TIME")
    private long newEndTime;

    @ColumnInfo(name = "END_TIME")
    private long endTime;

    @ColumnInfo(name = "WEIGHT")
    private int weight;

    @ColumnInfo(name = "AFTER_WEIGHT")
    private int afterWeight;

    @ColumnInfo(name = "TITLE")
    private String title;

    /**
     * Only the value 1 makes isBgm true.
     */
    @ColumnInfo(name = "BGM_FLAG")
    private int bgmFlag;

    @ColumnInfo(name = "DBG_ENABLE")
    private int dbgEnable;

    @ColumnInfo(name = "DBG_URL")
    private String dbgUrl;

    @ColumnInfo(name = "DBG_NUMBER")
    private String dbgNumber;

    @ColumnInfo(name = "IS_3D")
    private int is3D;

    @ColumnInfo(name = "FEATURED_SORT")
    private int featuredSort;

    @ColumnInfo(name = "IS_FEATURED")
    private int isFeatured;

    @ColumnInfo(name = "IS_COLLECTED")
    private int isCollected;

    /**
     * Exactly 1 means downloaded: needDownLoad and the factory's getDownloadedCount both test for
     * 1, so 0, 2 or any other value reads as not downloaded.
     */
    @ColumnInfo(name = "IS_DOWNLOAD")
    private int isDownload;

    @ColumnInfo(name = "IS_DOWNLOADING")
    private int isDownloading;

    @ColumnInfo(name = "DOWNLOAD_TIME")
    private long downloadTime;

    @ColumnInfo(name = "IS_HIDE_RED")
    private int isHideRed;

    /**
     * Group 6 is the value that isMontageAr tests for.
     */
    @ColumnInfo(name = "GROUP_NUMBER")
    private int groupNumber;

    @ColumnInfo(name = "IS_BG_DOWNLOAD")
    private int isBgDownload;

    @ColumnInfo(name = "IS_BG_DOWNLOADING")
    private int isBgDownloading;

    @ColumnInfo(name = "IS_3D_DOWNLOAD")
    private int is3DDownload;

    @ColumnInfo(name = "IS_3D_DOWNLOADING")
    private int is3DDownloading;

    @ColumnInfo(name = "END_USE_TIME")
    private long endUseTime;

    @ColumnInfo(name = "IS_DYE_HAIR")
    private int isDyeHair;

    @ColumnInfo(name = "IS_DYE_HAIR_DOWNLOAD")
    private int isDyeHairDownload;

    @ColumnInfo(name = "IS_DYE_HAIR_DOWNLOADING")
    private int isDyeHairDownloading;

    @ColumnInfo(name = "COLLECTION_TIME")
    private long collectionTime;

    @ColumnInfo(name = "IS_HUMAN_POSTURE")
    private int isHumanPosture;

    @ColumnInfo(name = "IS_HUMAN_DOWNLOAD")
    private int isHumanDownload;

    @ColumnInfo(name = "IS_HUMAN_DOWNLOADING")
    private int isHumanDownloading;

    @ColumnInfo(name = "AR_ONLINE_TEXT")
    private String arOnlineText;

    @ColumnInfo(name = "IS_SWITCHING")
    private int isSwitching;

    /**
     * Read raw through getIsPhysical and as a boolean through isPhysical(), which is true only for
     * 1.
     */
    @ColumnInfo(name = "IS_PHYSICAL")
    private int isPhysical;

    @ColumnInfo(name = "IS_TOUCH")
    private int isTouch;

    @ColumnInfo(name = "REGION_HOT_SORT")
    private int regionHotSort;

    @ColumnInfo(name = "IS_ANIMAL_DOWNLOAD")
    private int isAnimalDownload;

    @ColumnInfo(name = "IS_PET")
    private int isPet;

    @ColumnInfo(name = "REDIRECT_TO")
    private String redirectTo;

    @ColumnInfo(name = "ENABLE_TEXT")
    private int enableText;

    @ColumnInfo(name = "IS_AFTER_SHARE")
    private int isAfterShare;

    @ColumnInfo(name = "IS_SHARE_LOCK")
    private int isShareLock;

    @ColumnInfo(name = "IS_SKELETAL")
    private int isSkeletal;

    /**
     * Stored under IS_SKELETON_DOWNLOAD, a column name that differs from the field's, so queries
     * written against the table must use the column name.
     */
    @ColumnInfo(name = "IS_SKELETON_DOWNLOAD")
    private int isSkeletalDownload;

    @ColumnInfo(name = "PREVIEW_URL")
    private String previewUrl;

    @ColumnInfo(name = "IP_COLOR_CODE")
    private String ipColorCode;

    @ColumnInfo(name = "LOCATIONS")
    private int locations;

    /**
     * First of the columns that the long constructor does not take; Room sets this one and the
     * columns below it after construction.
     */
    @ColumnInfo(name = "IS_FACE_3D_V2")
    private int isFace3dV2;

    @ColumnInfo(name = "IS_FACE_3D_V2_DOWNLOAD")
    private int isFace3dV2Download;

    @ColumnInfo(name = "AR_CORE_TYPE")
    private int arCoreType;

    /**
     * Percentage that getRealMakeLevel uses to scale seek bar progress; 0 or a negative value
     * leaves the progress unchanged.
     */
    @ColumnInfo(name = "MAKE_LEVEL")
    private int makeLevel;

    @ColumnInfo(name = "BEAUTY_LEVEL")
    private int beautyLevel;

    @ColumnInfo(name = "AR_HELP_TITLE")
    private String arHelpTitle;

    @ColumnInfo(name = "AR_HELP_RULE")
    private int arHelpRule;

    @ColumnInfo(name = "AR_HELP_URL")
    private String arHelpUrl;

    /**
     * Stored under AR_HELP_IS_DOWNLOAD, although the field and its accessors say IsDown.
     */
    @ColumnInfo(name = "AR_HELP_IS_DOWNLOAD")
    private int arHelpIsDown;

    /**
     * Stored under AR_HELP_TIP_TYPE; the field name leaves out the HELP part.
     */
    @ColumnInfo(name = "AR_HELP_TIP_TYPE")
    private int arTipType;

    /** Download progress in percent; not stored. */
    @Ignore
    private int downloadProgress;

    /** Position in the hot ranking; not stored. */
    @Ignore
    private int rankValue;

    /**
     * Not a column either, so it is false on every object read back from the database until it is
     * set again.
     */
    @Ignore
    private boolean travelArUsed;

    /** Number of the paid info that sells this material; not stored. */
    @Ignore
    private int arMaterialPaidInfoNumber;

    /** Paid state of the material's paid info (0 free, 1 not paid, 2 paid); not stored. */
    @Ignore
    private int isPaid;

    @Ignore
    public ArMaterial() {
    }

    /**
     * Room's constructor for loaded rows. Room matches these parameters to fields by name, so a
     * column added here needs a parameter named exactly like its field.
     */
    public ArMaterial(Long id,
            int number,
            int sort,
            int versionControl,
            String minVersion,
            String maxVersion,
            String fileUrl,
            String fileSize,
            String thumbnail,
            int isHot,
            int hotSort,
            long hotEndTime,
            int interactive,
            int autoDownload,
            long isNew,
            int newSort,
            long redTime,
            long newEndTime,
            long endTime,
            int weight,
            int afterWeight,
            String title,
            int bgmFlag,
            int dbgEnable,
            String dbgUrl,
            String dbgNumber,
            int is3D,
            int featuredSort,
            int isFeatured,
            int isCollected,
            int isDownload,
            int isDownloading,
            long downloadTime,
            int isHideRed,
            int groupNumber,
            int isBgDownload,
            int isBgDownloading,
            int is3DDownload,
            int is3DDownloading,
            long endUseTime,
            int isDyeHair,
            int isDyeHairDownload,
            int isDyeHairDownloading,
            long collectionTime,
            int isHumanPosture,
            int isHumanDownload,
            int isHumanDownloading,
            String arOnlineText,
            int isSwitching,
            int isPhysical,
            int isTouch,
            int regionHotSort,
            int isAnimalDownload,
            int isPet,
            String redirectTo,
            int enableText,
            int isAfterShare,
            int isShareLock,
            int isSkeletal,
            int isSkeletalDownload,
            String previewUrl,
            String ipColorCode,
            int locations) {
        this.id = id;
        this.number = number;
        this.sort = sort;
        this.versionControl = versionControl;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.thumbnail = thumbnail;
        this.isHot = isHot;
        this.hotSort = hotSort;
        this.hotEndTime = hotEndTime;
        this.interactive = interactive;
        this.autoDownload = autoDownload;
        this.isNew = isNew;
        this.newSort = newSort;
        this.redTime = redTime;
        this.newEndTime = newEndTime;
        this.endTime = endTime;
        this.weight = weight;
        this.afterWeight = afterWeight;
        this.title = title;
        this.bgmFlag = bgmFlag;
        this.dbgEnable = dbgEnable;
        this.dbgUrl = dbgUrl;
        this.dbgNumber = dbgNumber;
        this.is3D = is3D;
        this.featuredSort = featuredSort;
        this.isFeatured = isFeatured;
        this.isCollected = isCollected;
        this.isDownload = isDownload;
        this.isDownloading = isDownloading;
        this.downloadTime = downloadTime;
        this.isHideRed = isHideRed;
        this.groupNumber = groupNumber;
        this.isBgDownload = isBgDownload;
        this.isBgDownloading = isBgDownloading;
        this.is3DDownload = is3DDownload;
        this.is3DDownloading = is3DDownloading;
        this.endUseTime = endUseTime;
        this.isDyeHair = isDyeHair;
        this.isDyeHairDownload = isDyeHairDownload;
        this.isDyeHairDownloading = isDyeHairDownloading;
        this.collectionTime = collectionTime;
        this.isHumanPosture = isHumanPosture;
        this.isHumanDownload = isHumanDownload;
        this.isHumanDownloading = isHumanDownloading;
        this.arOnlineText = arOnlineText;
        this.isSwitching = isSwitching;
        this.isPhysical = isPhysical;
        this.isTouch = isTouch;
        this.regionHotSort = regionHotSort;
        this.isAnimalDownload = isAnimalDownload;
        this.isPet = isPet;
        this.redirectTo = redirectTo;
        this.enableText = enableText;
        this.isAfterShare = isAfterShare;
        this.isShareLock = isShareLock;
        this.isSkeletal = isSkeletal;
        this.isSkeletalDownload = isSkeletalDownload;
        this.previewUrl = previewUrl;
        this.ipColorCode = ipColorCode;
        // Fields after locations keep their defaults here, so code that calls this constructor
        // directly must set them itself.
        this.locations = locations;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getHotSort() {
        return hotSort;
    }

    public void setHotSort(int hotSort) {
        this.hotSort = hotSort;
    }

    public long getHotEndTime() {
        return hotEndTime;
    }

    public void setHotEndTime(long hotEndTime) {
        this.hotEndTime = hotEndTime;
    }

    public int getInteractive() {
        return interactive;
    }

    public void setInteractive(int interactive) {
        this.interactive = interactive;
    }

    public int getAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public long getIsNew() {
        return isNew;
    }

    public void setIsNew(long isNew) {
        this.isNew = isNew;
    }

    public int getNewSort() {
        return newSort;
    }

    public void setNewSort(int newSort) {
        this.newSort = newSort;
    }

    public long getRedTime() {
        return redTime;
    }

    public void setRedTime(long redTime) {
        this.redTime = redTime;
    }

    public long getNewEndTime() {
        return newEndTime;
    }

    public void setNewEndTime(long newEndTime) {
        this.newEndTime = newEndTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAfterWeight() {
        return afterWeight;
    }

    public void setAfterWeight(int afterWeight) {
        this.afterWeight = afterWeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBgmFlag() {
        return bgmFlag;
    }

    public void setBgmFlag(int bgmFlag) {
        this.bgmFlag = bgmFlag;
    }

    public int getDbgEnable() {
        return dbgEnable;
    }

    public void setDbgEnable(int dbgEnable) {
        this.dbgEnable = dbgEnable;
    }

    public String getDbgUrl() {
        return dbgUrl;
    }

    public void setDbgUrl(String dbgUrl) {
        this.dbgUrl = dbgUrl;
    }

    public String getDbgNumber() {
        return dbgNumber;
    }

    public void setDbgNumber(String dbgNumber) {
        this.dbgNumber = dbgNumber;
    }

    public int getIs3D() {
        return is3D;
    }

    public void setIs3D(int is3D) {
        this.is3D = is3D;
    }

    public int getFeaturedSort() {
        return featuredSort;
    }

    public void setFeaturedSort(int featuredSort) {
        this.featuredSort = featuredSort;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getIsDownload() {
        // ArDatabaseFactory.getDownloadedCount counts a material only when this returns 1.
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getIsHideRed() {
        return isHideRed;
    }

    public void setIsHideRed(int isHideRed) {
        this.isHideRed = isHideRed;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getIsBgDownload() {
        return isBgDownload;
    }

    public void setIsBgDownload(int isBgDownload) {
        this.isBgDownload = isBgDownload;
    }

    public int getIsBgDownloading() {
        return isBgDownloading;
    }

    public void setIsBgDownloading(int isBgDownloading) {
        this.isBgDownloading = isBgDownloading;
    }

    public int getIs3DDownload() {
        return is3DDownload;
    }

    public void setIs3DDownload(int is3DDownload) {
        this.is3DDownload = is3DDownload;
    }

    public int getIs3DDownloading() {
        return is3DDownloading;
    }

    public void setIs3DDownloading(int is3DDownloading) {
        this.is3DDownloading = is3DDownloading;
    }

    public long getEndUseTime() {
        return endUseTime;
    }

    public void setEndUseTime(long endUseTime) {
        this.endUseTime = endUseTime;
    }

    public int getIsDyeHair() {
        return isDyeHair;
    }

    public void setIsDyeHair(int isDyeHair) {
        this.isDyeHair = isDyeHair;
    }

    public int getIsDyeHairDownload() {
        return isDyeHairDownload;
    }

    public void setIsDyeHairDownload(int isDyeHairDownload) {
        this.isDyeHairDownload = isDyeHairDownload;
    }

    public int getIsDyeHairDownloading() {
        return isDyeHairDownloading;
    }

    public void setIsDyeHairDownloading(int isDyeHairDownloading) {
        this.isDyeHairDownloading = isDyeHairDownloading;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getIsHumanPosture() {
        return isHumanPosture;
    }

    public void setIsHumanPosture(int isHumanPosture) {
        this.isHumanPosture = isHumanPosture;
    }

    public int getIsHumanDownload() {
        return isHumanDownload;
    }

    public void setIsHumanDownload(int isHumanDownload) {
        this.isHumanDownload = isHumanDownload;
    }

    public int getIsHumanDownloading() {
        return isHumanDownloading;
    }

    public void setIsHumanDownloading(int isHumanDownloading) {
        this.isHumanDownloading = isHumanDownloading;
    }

    public String getArOnlineText() {
        return arOnlineText;
    }

    public void setArOnlineText(String arOnlineText) {
        this.arOnlineText = arOnlineText;
    }

    public int getIsSwitching() {
        return isSwitching;
    }

    public void setIsSwitching(int isSwitching) {
        this.isSwitching = isSwitching;
    }

    public int getIsPhysical() {
        return isPhysical;
    }

    public void setIsPhysical(int isPhysical) {
        this.isPhysical = isPhysical;
    }

    public int getIsTouch() {
        return isTouch;
    }

    public void setIsTouch(int isTouch) {
        this.isTouch = isTouch;
    }

    public int getRegionHotSort() {
        return regionHotSort;
    }

    public void setRegionHotSort(int regionHotSort) {
        this.regionHotSort = regionHotSort;
    }

    public int getIsAnimalDownload() {
        return isAnimalDownload;
    }

    public void setIsAnimalDownload(int isAnimalDownload) {
        this.isAnimalDownload = isAnimalDownload;
    }

    public int getIsPet() {
        return isPet;
    }

    public void setIsPet(int isPet) {
        this.isPet = isPet;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public int getEnableText() {
        return enableText;
    }

    public void setEnableText(int enableText) {
        this.enableText = enableText;
    }

    public int getIsAfterShare() {
        return isAfterShare;
    }

    public void setIsAfterShare(int isAfterShare) {
        this.isAfterShare = isAfterShare;
    }

    public int getIsShareLock() {
        return isShareLock;
    }

    public void setIsShareLock(int isShareLock) {
        this.isShareLock = isShareLock;
    }

    public int getIsSkeletal() {
        return isSkeletal;
    }

    public void setIsSkeletal(int isSkeletal) {
        this.isSkeletal = isSkeletal;
    }

    public int getIsSkeletalDownload() {
        return isSkeletalDownload;
    }

    public void setIsSkeletalDownload(int isSkeletalDownload) {
        this.isSkeletalDownload = isSkeletalDownload;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getIpColorCode() {
        return ipColorCode;
    }

    public void setIpColorCode(String ipColorCode) {
        this.ipColorCode = ipColorCode;
    }

    public int getLocations() {
        return locations;
    }

    public void setLocations(int locations) {
        this.locations = locations;
    }

    public int getIsFace3dV2() {
        return isFace3dV2;
    }

    public void setIsFace3dV2(int isFace3dV2) {
        this.isFace3dV2 = isFace3dV2;
    }

    public int getIsFace3dV2Download() {
        return isFace3dV2Download;
    }

    public void setIsFace3dV2Download(int isFace3dV2Download) {
        this.isFace3dV2Download = isFace3dV2Download;
    }

    public int getArCoreType() {
        return arCoreType;
    }

    public void setArCoreType(int arCoreType) {
        this.arCoreType = arCoreType;
    }

    public int getMakeLevel() {
        return makeLevel;
    }

    public void setMakeLevel(int makeLevel) {
        this.makeLevel = makeLevel;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public String getArHelpTitle() {
        return arHelpTitle;
    }

    public void setArHelpTitle(String arHelpTitle) {
        this.arHelpTitle = arHelpTitle;
    }

    public int getArHelpRule() {
        return arHelpRule;
    }

    public void setArHelpRule(int arHelpRule) {
        this.arHelpRule = arHelpRule;
    }

    public String getArHelpUrl() {
        return arHelpUrl;
    }

    public void setArHelpUrl(String arHelpUrl) {
        this.arHelpUrl = arHelpUrl;
    }

    public int getArHelpIsDown() {
        return arHelpIsDown;
    }

    public void setArHelpIsDown(int arHelpIsDown) {
        this.arHelpIsDown = arHelpIsDown;
    }

    public int getArTipType() {
        return arTipType;
    }

    public void setArTipType(int arTipType) {
        this.arTipType = arTipType;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * No range check: values outside 0 to 100 are stored and returned unchanged.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /** The progress shown for the whole download; the material file is the whole of it. */
    public int getTotalProgress() {
        // Returns the same value as getDownloadProgress, so setting the download progress moves
        // both.
        return downloadProgress;
    }

    public int getRankValue() {
        return rankValue;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public boolean isTravelArUsed() {
        return travelArUsed;
    }

    public void setTravelArUsed(boolean travelArUsed) {
        this.travelArUsed = travelArUsed;
    }

    public int getArMaterialPaidInfoNumber() {
        return arMaterialPaidInfoNumber;
    }

    public boolean needDownLoad() {
        // The negation of the downloaded test: a flag of 0 gives true, and a flag of 1 gives
        // false.
        return isDownload != 1;
    }

    public boolean isPhysical() {
        return isPhysical == 1;
    }

    /** The makeup level for a seek bar progress (0..100), scaled by the material's own level when it has one. */
    public int getRealMakeLevel(int progress) {
        // Integer arithmetic, truncated toward zero. Progress 80 with makeLevel 50 gives 40,
        // progress 33 with makeLevel 50 gives 1650 / 100 = 16, and with makeLevel 0 progress 80 is
        // returned as given.
        return makeLevel > 0 ? progress * makeLevel / 100 : progress;
    }

    /** Montage (dress-up) materials are the ones in group 6. */
    public boolean isMontageAr() {
        return groupNumber == 6;
    }

    public boolean isBgm() {
        return bgmFlag == 1;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    /** Version control 1: from min; 2: below max; 3: only min; 4: between min and max; else any. */
    public boolean isVersionSupport() {
        // The app's version code, read again on every call.
        int current = AppUtils.getVersionCode();
        // Both bounds are parsed again on every call, with 0 passed to the parser as the default.
        int min = MathUtils.parseInt(minVersion, 0);
        int max = MathUtils.parseInt(maxVersion, 0);
        // Worked case with current 500, min 400 and max 600: rule 1 gives true (500 >= 400), rule
        // 2 gives true (500 < 600), rule 3 gives false (500 is not 400) and rule 4 gives true.
        // With current 600, rule 4 gives false.
        switch (versionControl) {
            // Inclusive, so an app version equal to min passes.
            case 1: return current >= min;
            case 2: return current < max;
            case 3: return current == min;
            // Both bounds are exclusive here, unlike rule 1, where min itself passes.
            case 4: return current > min && current < max;
            // Any control value outside 1 to 4, 0 included, accepts every app version.
            default: return true;
        }
    }
}
