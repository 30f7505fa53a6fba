/*
 * Maps one row of the material table through Room and adds client-only @Ignore fields that are
 * never stored. Download status lives in downloadState and is compared with the DownloadState
 * codes. A value matching none of them, such as the default 0, counts as idle. Only an idle entity
 * derives its path from the single-material directory plus its material id, and only then is the
 * disk checked or cleared. In any other state the path is whatever localPath was set to.
 */
package com.elrovio.camera.montage;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.File;

@Entity(tableName = "MONTAGE_MATERIAL_ENTITY")
public class MontageMaterialEntity {

    /**
     * Used as the default order, meaning no order has been assigned yet.
     */
    private final static int INVALID_VALUE = -1;

    /**
     * Codes held in downloadState; a state outside these four makes isIdle true.
     */
    @interface DownloadState{
        int STATE_DOWNLOADED = 100;
        int STATE_DOWNLOADING = 101;
        int STATE_PAUSED = 102;
        int STATE_FAILED = 104;
    }

    //以下为数据库中的原始数据

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String entityId;

    @ColumnInfo(name = "material_id")
    private String materialId;

    @ColumnInfo(name = "category_id")
    private String categoryId;

    @ColumnInfo(name = "material_name")
    private String materialName;

    @ColumnInfo(name = "icon_url")
    private String iconUrl;

    @ColumnInfo(name = "file_url")
    private String fileUrl;

    @ColumnInfo(name = "md5")
    private String md5;

    @ColumnInfo(name = "material_type")
    private int materialType;

    @ColumnInfo(name = "material_sort")
    private int materialSort;

    /**
     * A value of 2 marks a single material, as isSingleMaterial checks.
     */
    @ColumnInfo(name = "material_download_type")
    private int materialDownloadType;

    @ColumnInfo(name = "status")
    private int status;

    /**
     * 0 makes isUnavailable true; any other value counts as available.
     */
    @ColumnInfo(name = "material_is_available")
    private int materialAvailable;

    @ColumnInfo(name = "material_gender")
    private int materialGender;

    @ColumnInfo(name = "material_is_paid")
    private int paid;

    @ColumnInfo(name = "material_is_new_girl")
    private int newGirl;

    @ColumnInfo(name = "material_is_new_man")
    private int newMan;

    @ColumnInfo(name = "material_goods_id")
    private String goodsId;

    @ColumnInfo(name = "material_sample_url")
    private String sampleUrl;

    @ColumnInfo(name = "material_limit_version")
    private String limitVersion;

    //以下为客户端自定义的就，插入数据库后需要手动赋值

    @Ignore
    private String localPath;

    /**
     * Defaults to true, so a new entity is enabled until setEnabled(false) is called.
     */
    @Ignore
    private boolean enabled = true;

    @Ignore
    private boolean selected;

    @Ignore
    private int order = INVALID_VALUE;

    @Ignore
    private int version;

    @Ignore
    private int downloadProgress;

    /**
     * Starts at 0, which matches no DownloadState code, so a new entity is idle.
     */
    @Ignore
    private int downloadState;

    @Ignore
    private boolean favorite = false;

    /** The id the server made for putting on a single material; cleared once it was put on. */
    @Ignore
    private String dressUpId;

    /** Set while a single material is being put on, so a second tap waits. */
    @Ignore
    private boolean locked;

    /** Set once the user tapped the material, which starts its download. */
    @Ignore
    private boolean clicked;

    /** The server took the material away; it stays listed but cannot be put on. */
    public boolean isUnavailable() {
        return materialAvailable == 0;
    }

    /** A single material (download type 2) is put on through an id the server makes for it. */
    public boolean isSingleMaterial() {
        return materialDownloadType == 2;
    }

    public String getDressUpId() {
        return dressUpId;
    }

    public void setDressUpId(String dressUpId) {
        this.dressUpId = dressUpId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /** The key the ids of the put-on material are kept under: its category and its id. */
    public String getSelectionKey() {
        // For example, categoryId "12" and entityId "abc" give "12_abc". A null categoryId is
        // written into the string as "null".
        return categoryId + "_" + entityId;
    }


    public MontageMaterialEntity(String entityId, String materialId, String categoryId, String materialName, String iconUrl, String fileUrl, String md5, int materialType, int materialSort, int materialDownloadType, int status, int materialAvailable, int materialGender, int newGirl, int newMan, int paid, String goodsId, String sampleUrl, String limitVersion) {
        this.entityId = entityId;
        this.materialId = materialId;
        this.categoryId = categoryId;
        this.materialName = materialName;
        this.iconUrl = iconUrl;
        this.fileUrl = fileUrl;
        this.md5 = md5;
        this.materialType = materialType;
        this.materialSort = materialSort;
        this.materialDownloadType = materialDownloadType;
        this.status = status;
        this.materialAvailable = materialAvailable;
        this.materialGender = materialGender;
        this.paid = paid;
        this.newGirl = newGirl;
        this.newMan = newMan;
        this.goodsId = goodsId;
        this.sampleUrl = sampleUrl;
        this.limitVersion = limitVersion;
    }

    /**
     * For building an entity in code field by field; its client fields keep their declared
     * defaults.
     */
    @Ignore
    public MontageMaterialEntity() {

    }

    /**
     * The same directory that getTargetPath prefixes to the material id while idle.
     */
    public String getRootDir() {
        return MontageConfig.getSingleMaterialDir();
    }

    public boolean isDownloaded() {
        return downloadState == DownloadState.STATE_DOWNLOADED;
    }

    public boolean isDownloading() {
        return downloadState == DownloadState.STATE_DOWNLOADING;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True only when downloadState matches none of the four codes.
     */
    public boolean isIdle() {
        return !(isDownloading() || isDownloaded() || isPaused() || isFailed());
    }

    public boolean isFailed() {
        return downloadState == DownloadState.STATE_FAILED;
    }

    /**
     * Looks at the disk only while idle, when the path is derived from the directory. In any other
     * state, for example downloaded, it returns false without checking.
     */
    public boolean isLocalFileExists() {
        if (isIdle()) {
            File file = new File(getTargetPath());
            return file.exists();
        }
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPaused() {
        return downloadState == DownloadState.STATE_PAUSED;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
    
    /**
     * Deletes only when isLocalFileExists is true, so only while idle. For a directory it deletes
     * its direct children one level deep and then the directory itself.
     */
    public void deleteLocalFiles() {
        if (isLocalFileExists()) {
            File file = new File(getTargetPath());
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File child : files) {
                    child.delete();
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Despite its name, this writes materialId, the value getTargetPath appends to the directory.
     */
    public void setMaterialNum(String materialId) {
        this.materialId = materialId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMaterialSort(int materialSort) {
        this.materialSort = materialSort;
    }

    public void setMaterialDownloadType(int materialDownloadType) {
        this.materialDownloadType = materialDownloadType;
    }

    public void setMaterialAvailable(int materialAvailable) {
        this.materialAvailable = materialAvailable;
    }

    public void setMaterialGender(int materialGender) {
        this.materialGender = materialGender;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSampleUrl(String sampleUrl) {
        this.sampleUrl = sampleUrl;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setNewGirl(int newGirl) {
        this.newGirl = newGirl;
    }

    public void setNewMan(int newMan) {
        this.newMan = newMan;
    }

    public void setLimitVersion(String limitVersion) {
        this.limitVersion = limitVersion;
    }

    public int getMaterialDownloadType() {
        return materialDownloadType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    //以下为数据库中的原始数据

    public String getMaterialId() {
        return materialId;
    }

    public int getNewGirl() {
        return newGirl;
    }

    public int getNewMan() {
        return newMan;
    }

    public int getPaid() {
        return paid;
    }

    public String getLimitVersion() {
        return limitVersion;
    }

    public String getMaterialName() {
        return materialName;
    }

    //地址
    public String getSampleUrl() {
        return sampleUrl;
    }

    //排序
    public int getMaterialSort() {
        return materialSort;
    }

    //状态
    public int getStatus() {
        return status;
    }

    //类别
    public int getMaterialType() {
        return materialType;
    }

    @Ignore
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //素材保存目标地址
    public String getTargetPath() {
        // The directory and id are joined with no separator added; for example directory "/d/" and
        // id "77" give "/d/77". When not idle the result is localPath, which stays null until
        // setLocalPath is called.
        if (isIdle()) {
            return MontageConfig.getSingleMaterialDir() + getMaterialId();
        } else {
            return getLocalPath();
        }
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getMd5() {
        return md5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getMaterialAvailable() {
        return materialAvailable;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getMaterialGender() {
        return materialGender;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * fileUrl must not be null. For ".../eye_01.zip" the result is "eye_01.zip" with the suffix
     * and "eye_01" without it. The split cuts at the first dot, so "a.b.zip" gives "a".
     */
    public String getFileName(boolean withSuffix) {
        File file = new File(getFileUrl());
        return withSuffix ? file.getName() : file.getName().split("\\.")[0];
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getVersion() {
        return version;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getOrder(){
        return order;
    }
}
