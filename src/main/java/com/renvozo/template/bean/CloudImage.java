/*
 * Maps one image record both to a row of the CLOUD_IMAGE Room table and to JSON, with each field
 * carrying its column name and its snake_case JSON key. Room builds rows through the
 * eight-argument constructor, because the other two constructors are marked @Ignore; the getters
 * and setters only read and write the fields.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "CLOUD_IMAGE")
public class CloudImage extends BaseBean {

    /**
     * Primary key column _id and JSON key id. Because it is a boxed Long, it stays null until
     * something sets it.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    @SerializedName("id")
    private Long id;

    @ColumnInfo(name = "USER_ID")
    @SerializedName("user_id")
    private String userId;

    @ColumnInfo(name = "IMG_ID")
    @SerializedName("img_id")
    private String imgId;

    @ColumnInfo(name = "IMG_URL")
    @SerializedName("img_url")
    private String imgUrl;

    @ColumnInfo(name = "IMG_SIZE")
    @SerializedName("img_size")
    private Integer imgSize;

    /**
     * Primitive score that reads 0 until a value is set, unlike the boxed fields beside it, which
     * read null when unset.
     */
    @ColumnInfo(name = "IMG_SCORE")
    @SerializedName("img_score")
    private float imgScore = 0;

    @ColumnInfo(name = "IMG_PATH")
    @SerializedName("img_path")
    private String imgPath;

    /**
     * Boxed, so it can hold null as well as true or false; a caller that unboxes getIsDownload()
     * has to allow for null.
     */
    @ColumnInfo(name = "IS_DOWNLOAD")
    @SerializedName("is_download")
    private Boolean isDownload;

    @Ignore
    public CloudImage() {
    }

    @Ignore
    public CloudImage(Long id) {
        this.id = id;
    }

    /**
     * Room can use only this constructor. Its parameter names match the field names, and that is
     * how Room pairs each argument with its column.
     */
    public CloudImage(Long id, String userId, String imgId, String imgUrl, Integer imgSize, float imgScore, String imgPath, Boolean isDownload) {
        this.id = id;
        this.userId = userId;
        this.imgId = imgId;
        this.imgUrl = imgUrl;
        this.imgSize = imgSize;
        this.imgScore = imgScore;
        this.imgPath = imgPath;
        this.isDownload = isDownload;
    }

    public Long getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getImgId() {
        return this.imgId;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public Integer getImgSize() {
        return this.imgSize;
    }

    public float getImgScore() {
        return this.imgScore;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public Boolean getIsDownload() {
        return this.isDownload;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgSize(Integer imgSize) {
        this.imgSize = imgSize;
    }

    public void setImgScore(float imgScore) {
        this.imgScore = imgScore;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsDownload(Boolean isDownload) {
        this.isDownload = isDownload;
    }
}
