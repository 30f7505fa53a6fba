/*
 * Room entity for one row of AR_DIY_MATERIAL; ArDiyResponse.ArDiyMaterialItem.toMaterial builds it
 * and ArDiyDataTask syncs it. Fields marked @ColumnInfo are persisted, while the @Ignore fields
 * hold download progress and in-progress flags that live only in memory. Flags are ints, and the
 * sync code treats 1 as set and 0 as clear.
 */
package com.elrovio.camera.ardata;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.renvozo.template.bean.BaseBean;

@Entity(tableName = "AR_DIY_MATERIAL")
public class ArDiyMaterial extends BaseBean {
    /**
     * Primary key, filled from the server item's number field rather than its id. ArDiyDataTask
     * matches on it when merging local and server rows.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private long id;
    /**
     * Group this material belongs to; the sync uses it to decide which groups are still
     * referenced.
     */
    @ColumnInfo(name = "GROUP_NUMBER")
    private int groupNumber = 0;
    /**
     * Stays -1 until the server supplies a sort value.
     */
    @ColumnInfo(name = "SORT")
    private int sort = -1;
    @ColumnInfo(name = "THUMBNAIL")
    private String thumbnail;
    /**
     * Version rule mode, read together with MIN_VERSION and MAX_VERSION. The rule is evaluated by
     * ArDiyMaterialItem.isAvailable on the server item, before that item becomes this entity.
     */
    @ColumnInfo(name = "VERSION_CONTROL")
    private int versionControl = 0;
    @ColumnInfo(name = "MAX_VERSION")
    private String maxVersion;
    @ColumnInfo(name = "MIN_VERSION")
    private String minVersion;
    /**
     * Copied from the server item's int end_time and widened to long.
     */
    @ColumnInfo(name = "END_TIME")
    private long endTime = 0;
    @ColumnInfo(name = "")
    private int is3D = 0;
    @ColumnInfo(name = "IS_HAIR_COLOR")
    private int isHairColor = 0;
    /**
     * Holds the result of ArDiyMaterialItem.mapPart, not the raw server parts value.
     */
    @ColumnInfo(name = "PART")
    private int part = 0;
    /**
     * Compared with the incoming server path during sync; a different or empty path resets
     * isMaterialDownloaded to 0.
     */
    @ColumnInfo(name = "FILE_PATH")
    private String filePath;
    /**
     * A value of 1 marks the main file as downloaded, and such a row survives sync even when the
     * server stops listing it.
     */
    @ColumnInfo(name = "IS_MATERIAL_DOWNLOADED")
    private int isMaterialDownloaded = 0;
    /**
     * Carried over from the matching local row during sync and, unlike the main flag, never reset
     * by a path change.
     */
    @ColumnInfo(name = "IS_3D_DOWNLOADED")
    private int is3DDownloaded = 0;
    @ColumnInfo(name = "IS_HAIR_DOWNLOAD")
    private int isHairDownloaded = 0;
    @Ignore
    private int totalProgress = 0;
    @Ignore
    private int materialProgress = 0;
    @Ignore
    private int tdProgress = 0;
    @Ignore
    private int hairProgress = 0;
    @Ignore
    private int isDownloading = 0;
    @Ignore
    private int is3dDownloading = 0;
    @Ignore
    private int isHairDownloading = 0;
    /**
     * Persisted, but copyDownloadState does not carry it across, so the fresh server copy built
     * during sync holds 0.
     */
    @ColumnInfo(name = "DOWNLOAD_TIME")
    private long downloadTime = 0;

    public long getDownloadTime() {
        return downloadTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getHairProgress() {
        return hairProgress;
    }

    public long getId() {
        return id;
    }

    public int getIs3D() {
        return is3D;
    }

    public int getIs3DDownloaded() {
        return is3DDownloaded;
    }

    public int getIs3dDownloading() {
        return is3dDownloading;
    }

    public int getIsDownloading() {
        return isDownloading;
    }

    public int getIsHairColor() {
        return isHairColor;
    }

    public int getIsHairDownloaded() {
        return isHairDownloaded;
    }

    public int getIsHairDownloading() {
        return isHairDownloading;
    }

    public int getIsMaterialDownloaded() {
        return isMaterialDownloaded;
    }

    public int getMaterialProgress() {
        return materialProgress;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public int getPart() {
        return part;
    }

    public int getSort() {
        return sort;
    }

    public int getTdProgress() {
        return tdProgress;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public int getVersionControl() {
        return versionControl;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setHairProgress(int hairProgress) {
        this.hairProgress = hairProgress;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs3D(int is3D) {
        this.is3D = is3D;
    }

    public void setIs3DDownloaded(int is3DDownloaded) {
        this.is3DDownloaded = is3DDownloaded;
    }

    public void setIs3dDownloading(int is3dDownloading) {
        this.is3dDownloading = is3dDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    public void setIsHairColor(int isHairColor) {
        this.isHairColor = isHairColor;
    }

    public void setIsHairDownloaded(int isHairDownloaded) {
        this.isHairDownloaded = isHairDownloaded;
    }

    public void setIsHairDownloading(int isHairDownloading) {
        this.isHairDownloading = isHairDownloading;
    }

    public void setIsMaterialDownloaded(int isMaterialDownloaded) {
        this.isMaterialDownloaded = isMaterialDownloaded;
    }

    public void setMaterialProgress(int materialProgress) {
        this.materialProgress = materialProgress;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTdProgress(int tdProgress) {
        this.tdProgress = tdProgress;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }
}
