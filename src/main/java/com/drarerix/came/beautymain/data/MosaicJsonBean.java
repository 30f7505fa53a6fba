/*
 * Gson-mapped bean for the mosaic material list: a list of items under the JSON key "data" plus an
 * "update" string, on top of whatever BaseBean carries. Each MosaicItem maps snake_case JSON keys
 * onto its fields through SerializedName. The class only holds the parsed values and applies no
 * checks or conversions.
 */
package com.drarerix.came.beautymain.data;

import com.google.gson.annotations.SerializedName;
import com.renvozo.template.bean.BaseBean;

import java.util.List;

public class MosaicJsonBean extends BaseBean {
    public List<MosaicItem> getData() {
        return data;
    }

    /**
     * Public and without a setter, because Gson fills it by reflection. getData returns this same
     * list, so changes made through it change the bean; it is null when the JSON has no "data"
     * key.
     */
    @SerializedName("data")
    public List<MosaicItem> data;

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * Kept as the raw string from the JSON, and nothing in this class parses it.
     */
    @SerializedName("update")
    private String update;

    /**
     * One entry of the data list. Each field takes its value from the JSON key in its
     * SerializedName, and a key missing from the JSON leaves the field at null or 0.
     */
    public static class MosaicItem {

        public int getDownloadType() {
            return downloadType;
        }
        public void setAvailable(int available) {
            this.available = available;
        }
        public void setMaterialMd5(String materialMd5) {
            this.materialMd5 = materialMd5;
        }
        public void setMId(String mId) {
            this.mId = mId;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getMaterialMd5() {
            return materialMd5;
        }
        public String getMId() {
            return mId;
        }
        public String getName() {
            return name;
        }
        public String getPaidIcon() {
            return paidIcon;
        }
        public int getSort() {
            return sort;
        }
        public int getStatus() {
            return status;
        }
        public String getIcon() {
            return icon;
        }

        public void setDownloadType(int downloadType) {
            this.downloadType = downloadType;
        }
        public String getFile() {
            return file;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public int getAvailable() {
            return available;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        public void setPaidIcon(String paidIcon) {
            this.paidIcon = paidIcon;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setFile(String file) {
            this.file = file;
        }
        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
        public String getGoodsId() {
            return goodsId;
        }
        public void setSort(int sort) {
            this.sort = sort;
        }
        public int getPaid() {
            return paid;
        }
        @SerializedName("m_id")
        private String mId;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("download_type")
        private int downloadType;
        @SerializedName("file")
        private String file;
        /**
         * is_paid, is_available, status and download_type stay plain ints here, so what their
         * values mean is up to the code that reads them.
         */
        @SerializedName("is_paid")
        private int paid;
        @SerializedName("goods_id")
        private String goodsId;
        @SerializedName("is_available")
        private int available;
        @SerializedName("status")
        private int status;
        @SerializedName("paid_icon")
        private String paidIcon;
        @SerializedName("sort")
        private int sort;
        @SerializedName("material_md5")
        private String materialMd5;
    }
}
