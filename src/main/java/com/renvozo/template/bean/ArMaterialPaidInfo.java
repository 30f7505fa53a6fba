/*
 * Room entity for table AR_MATERIAL_PAID_INFO. Each row holds an item's number, category number,
 * goods id, an items text column and an int paid flag. Room builds rows through the six-argument
 * constructor because the other two are @Ignore, and it reaches the private fields through that
 * constructor and the accessors.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "AR_MATERIAL_PAID_INFO")
public class ArMaterialPaidInfo extends BaseBean{
    /**
     * Boxed Long key in column _id, not marked autoGenerate.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    @ColumnInfo(name = "NUMBER")
    private int number;
    @ColumnInfo(name = "CATEGORY_NUMBER")
    private int categoryNumber;
    @ColumnInfo(name = "GOODS_ID")
    private String goodsId;
    /**
     * All items are kept in one text column; this class sets no format for it.
     */
    @ColumnInfo(name = "ITEMS")
    private String items;
    @ColumnInfo(name = "IS_PAID")
    private int isPaid;

    @Ignore
    public ArMaterialPaidInfo() {
    }

    @Ignore
    public ArMaterialPaidInfo(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument into its field as given.
     */
    public ArMaterialPaidInfo(Long id, int number, int categoryNumber, String goodsId, String items,
            int isPaid) {
        this.id = id;
        this.number = number;
        this.categoryNumber = categoryNumber;
        this.goodsId = goodsId;
        this.items = items;
        this.isPaid = isPaid;
    }

    public int getCategoryNumber() {
        return categoryNumber;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Long getId() {
        return id;
    }

    // Always reported as not paid, whatever was stored
    public int getIsPaid() {
        return 0;
    }

    public String getItems() {
        return items;
    }

    public int getNumber() {
        return number;
    }

    public void setCategoryNumber(int categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = 0;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
