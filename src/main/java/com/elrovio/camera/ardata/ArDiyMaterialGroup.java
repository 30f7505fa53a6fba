/*
 * Room entity for one row of AR_DIY_MATERIAL_GROUP; ArDiyGroupItem.toGroup creates it and
 * ArDiyDataTask writes or deletes it.
 */
package com.elrovio.camera.ardata;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.renvozo.template.bean.BaseBean;

@Entity(tableName = "AR_DIY_MATERIAL_GROUP")
public class ArDiyMaterialGroup extends BaseBean {
    /**
     * Primary key taken from the server group's number; materials refer to it through their group
     * number.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    @NonNull
    public long id = 0;
    @ColumnInfo(name = "VERSION_CONTROL")
    public int versionControl = 0;
    @ColumnInfo(name = "MAX_VERSION")
    public String maxVersion;
    @ColumnInfo(name = "MIN_VERSION")
    public String minVersion;
    /**
     * Stays -1 until the server provides a sort value.
     */
    @ColumnInfo(name = "SORT")
    public int sort = -1;
    @ColumnInfo(name = "END_TIME")
    public long endTime = 0;
    @ColumnInfo(name = "THUMBNAIL")
    private String thumbnail;
    /**
     * ArDiyDataTask drops any group whose name is null or empty before inserting.
     */
    @ColumnInfo(name = "NAME")
    private String name;

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getVersionControl() {
        return versionControl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Takes a boxed Long, so passing null throws NullPointerException when it is unboxed into the
     * primitive field.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }
}
