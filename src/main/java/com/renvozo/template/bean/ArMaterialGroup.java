/*
 * Room entity for a row of table AR_MATERIAL_GROUP. It holds one group's number, version-control
 * value, minimum and maximum app versions as text, end time, display fields, int flags and an ad
 * slot id. Room builds rows through the full constructor because the other two are marked @Ignore.
 * Every field is public and also has a getter and setter.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * AR素材组实体类
 */
@Entity(tableName = "AR_MATERIAL_GROUP")
public class ArMaterialGroup extends BaseBean {
    /**
     * Boxed Long key in column _id, not marked autoGenerate, so its value comes from whoever
     * builds the object.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public Long id;

    /** 分组编号 */
    @ColumnInfo(name = "NUMBER")
    public int number = 0;

    /** 分组版本控制 */
    @ColumnInfo(name = "VERSION_CONTROL")
    public int versionControl = 0;

    /** 分组最小处理APP版本信息 */
    @ColumnInfo(name = "MIN_VERSION")
    public String minVersion;

    /** 分组最大处理APP版本信息 */
    @ColumnInfo(name = "MAX_VERSION")
    public String maxVersion;

    /** 分组有效时间 */
    @ColumnInfo(name = "END_TIME")
    public long endTime = 0;

    /** 分组图标 */
    @ColumnInfo(name = "ICON")
    public String icon;

    /** 分组标题 */
    @ColumnInfo(name = "TITLE")
    public String title;

    /** 排序权重 */
    @ColumnInfo(name = "SORT")
    public int sort = -1;

    /** 分组小红点标识 */
    @ColumnInfo(name = "GROUP_RED")
    public int groupRed = 0;

    /**
     * Kept as an int, unlike endTime, which is a long; it starts at 0.
     */
    @ColumnInfo(name = "ONLINE_AT")
    public int onlineAt = 0;

    /**
     * Stored as text, not as a number.
     */
    @ColumnInfo(name = "SEQUENCE")
    public String sequence;

    /** IP LOGO */
    @ColumnInfo(name = "IP_LOGO")
    public String ipLogo;

    /** 是否显示红圈 */
    @ColumnInfo(name = "IS_RED")
    public int isRed = 0;

    /**
     * An int flag like isRed, 0 unless set.
     */
    @ColumnInfo(name = "IS_IP")
    public int isIp = 0;

    /** 广告源ID */
    @ColumnInfo(name = "AD_SLOT_ID")
    public String adSlotId;

    /**
     * Ignored by Room. It leaves sort at -1, every other numeric field at 0 and every string and
     * the id null.
     */
    @Ignore
    public ArMaterialGroup() {
    }

    /**
     * Sets only the key; all other fields keep their defaults.
     */
    @Ignore
    public ArMaterialGroup(Long id) {
        this.id = id;
    }

    /**
     * Room matches these parameter names to the fields. The order differs from the field order,
     * with isRed, isIp and adSlotId before ipLogo, so positional callers must follow this list.
     * Values passed here replace the defaults, so sort is whatever the caller gives rather than
     * -1.
     */
    public ArMaterialGroup(Long id, int number, int versionControl, String minVersion, String maxVersion,
            long endTime, String icon, String title, int sort, int groupRed, int onlineAt, String sequence, int isRed,
            int isIp, String adSlotId, String ipLogo) {
        this.id = id;
        this.number = number;
        this.versionControl = versionControl;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.endTime = endTime;
        this.icon = icon;
        this.title = title;
        this.sort = sort;
        this.groupRed = groupRed;
        this.onlineAt = onlineAt;
        this.sequence = sequence;
        this.isRed = isRed;
        this.isIp = isIp;
        this.adSlotId = adSlotId;
        this.ipLogo = ipLogo;
    }

    public String getAdSlotId(){
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId){
        this.adSlotId = adSlotId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGroupRed() {
        return groupRed;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public int getIsIp() {
        return isIp;
    }

    public int getIsRed() {
        return isRed;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public int getNumber() {
        return number;
    }

    public int getOnlineAt() {
        return onlineAt;
    }

    public String getSequence() {
        return sequence;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public int getVersionControl() {
        return versionControl;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupRed(int groupRed) {
        this.groupRed = groupRed;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsIp(int isIp) {
        this.isIp = isIp;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOnlineAt(int onlineAt) {
        this.onlineAt = onlineAt;
    }
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public String getIpLogo() {
        return this.ipLogo;
    }

    public void setIpLogo(String ipLogo) {
        this.ipLogo = ipLogo;
    }
}
