/*
 * Room entity for the LOCAL_IMAGE table, where each row is one local image keyed by a string id
 * and holds its path, size, date and an edit record string. Room builds rows through the
 * five-argument constructor, because the empty one is ignored.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 本地图片实体类
 */
@Entity(tableName = "LOCAL_IMAGE")
public class LocalImage extends BaseBean {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "IMG_ID")
    private String imgId;

    @ColumnInfo(name = "IMG_PATH")
    private String imgPath;

    /**
     * Boxed, so the size column can be null, unlike imgDate, which is a primitive long that
     * defaults to 0.
     */
    @ColumnInfo(name = "IMG_SIZE")
    private Integer imgSize;

    @ColumnInfo(name = "IMG_DATE")
    private long imgDate;

    @ColumnInfo(name = "IMG_EDIT_RECORD")
    private String imgEditRecord;

    @Ignore
    public LocalImage() {
    }

    /**
     * Room matches these parameter names to the column fields, so renaming a parameter without
     * renaming its field breaks row reading.
     */
    public LocalImage(String imgId,
            String imgPath,
            Integer imgSize,
            long imgDate,
            String imgEditRecord) {
        this.imgId = imgId;
        this.imgPath = imgPath;
        this.imgSize = imgSize;
        this.imgDate = imgDate;
        this.imgEditRecord = imgEditRecord;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Integer getImgSize() {
        return imgSize;
    }

    public void setImgSize(Integer imgSize) {
        this.imgSize = imgSize;
    }

    public long getImgDate() {
        return imgDate;
    }

    public void setImgDate(long imgDate) {
        this.imgDate = imgDate;
    }

    public String getImgEditRecord() {
        return imgEditRecord;
    }

    public void setImgEditRecord(String imgEditRecord) {
        this.imgEditRecord = imgEditRecord;
    }
}
