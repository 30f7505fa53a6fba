/*
 * Holds one row of the Room table MOSAIC_LOCAL_ENTITY, built from a server list item by the from
 * factory. mosaicId is the non-null primary key. Most fields are fixed once the entity is built,
 * and only status and sort have setters. The int fields isAvailable and isPaid are stored as raw
 * numbers and are never turned into booleans here.
 */
package com.drarerix.came.beautymain.data;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One mosaic material kept in MOSAIC_LOCAL_ENTITY, keyed by its mosaic_id.
 */
@Entity(tableName = "MOSAIC_LOCAL_ENTITY")
public class MosaicEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "mosaic_id")
    private String mosaicId;

    @ColumnInfo(name = "download_type")
    private int downloadType;

    @ColumnInfo(name = "mosaic_name")
    private String mosaicName;

    @ColumnInfo(name = "mosaic_thumbnail")
    private String mosaicThumbnail;

    @ColumnInfo(name = "is_available")
    private int isAvailable;

    @ColumnInfo(name = "status")
    private int status;

    @ColumnInfo(name = "file")
    private String file;

    @ColumnInfo(name = "material_md5")
    private String materialMd5;

    @ColumnInfo(name = "sort")
    private int sort;

    @ColumnInfo(name = "is_paid")
    private int isPaid;

    @ColumnInfo(name = "goods_id")
    private String goodsId;

    @ColumnInfo(name = "paid_icon")
    private String paidIcon;

    /**
     * The parameter names match the field names one for one, which lets Room build rows through
     * this constructor.
     */
    public MosaicEntity(@NonNull String mosaicId, int downloadType, String mosaicName, String mosaicThumbnail, int isAvailable,
                        int status, String file, String materialMd5, int sort, int isPaid, String goodsId, String paidIcon) {
        this.mosaicId = mosaicId;
        this.downloadType = downloadType;
        this.mosaicName = mosaicName;
        this.mosaicThumbnail = mosaicThumbnail;
        this.isAvailable = isAvailable;
        this.status = status;
        this.file = file;
        this.materialMd5 = materialMd5;
        this.sort = sort;
        this.isPaid = isPaid;
        this.goodsId = goodsId;
        this.paidIcon = paidIcon;
    }

    /**
     * The local form of one item of the server's mosaic list.
     */
    public static MosaicEntity from(MosaicJsonBean.MosaicItem item) {
        // Maps the server names onto the columns: getMId becomes the key, getIcon the thumbnail,
        // getAvailable isAvailable and getPaid isPaid. The key column is @NonNull, so the item's
        // id must not be null.
        return new MosaicEntity(item.getMId(), item.getDownloadType(), item.getName(), item.getIcon(), item.getAvailable(),
                item.getStatus(), item.getFile(), item.getMaterialMd5(), item.getSort(), item.getPaid(), item.getGoodsId(),
                item.getPaidIcon());
    }

    @NonNull
    public String getMosaicId() {
        return mosaicId;
    }

    /**
     * Returns the same value as getMosaicId.
     */
    public String getId() {
        return mosaicId;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getMosaicName() {
        return mosaicName;
    }

    public String getMosaicThumbnail() {
        return mosaicThumbnail;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Writes the status column despite the setter's different name.
     */
    public void setState(int status) {
        this.status = status;
    }

    public String getFile() {
        return file;
    }

    public String getMaterialMd5() {
        return materialMd5;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Writes the sort column, so a new order is kept only once the entity is stored again.
     */
    public void setOrder(int sort) {
        this.sort = sort;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPaidIcon() {
        return paidIcon;
    }

    /**
     * The user's own mosaics are stored with download type 1, which the list refresh keeps.
     */
    public boolean isSelected() {
        return downloadType == 1;
    }
}
