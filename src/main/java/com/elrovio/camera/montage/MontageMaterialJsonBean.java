/*
 * Gson model of the material-list response: data rows plus an update marker that the view model
 * stores before merging. The sync matches each row to local entities by getMaterialId (key m_id),
 * not by getId (key _id). Its md5 decides whether local files are kept, and gender 3 sets the new
 * mark for both gender 1 and gender 2. When the local file is already downloaded and the md5 is
 * unchanged, the sync sets the row's availability and status to 1 before saving it.
 */
package com.elrovio.camera.montage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MontageMaterialJsonBean implements Serializable {

    /**
     * A response without "data" leaves this list null, and the sync then skips both the merge and
     * the download step.
     */
    @SerializedName("data")
    private List<MontageMaterialData> montageMaterialData;

    // 更新标记字段
    private String update;

    public List<MontageMaterialData> getMontageMaterialData() {
        return montageMaterialData;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public class MontageMaterialData implements Serializable {

        // 文件md5
        @SerializedName("md5")
        private String fileMd5;

        // 素材icon地址
        @SerializedName("icon")
        private String iconUrl;

        /**
         * The sync writes 1 here before saving a row whose local file is already downloaded with
         * the same md5.
         */
        @SerializedName("status")
        private int status;

        /**
         * Server row id, separate from materialId, which is the key the sync compares.
         */
        @SerializedName("_id")
        private String id;

        // 素材id
        @SerializedName("m_id")
        private String materialId;

        // 素材名称
        private String name;

        // 请求的分类标识
        @SerializedName("category_id")
        private String categoryId;

        // 素材收费字段
        @SerializedName("is_paid")
        private int isPaid;

        // 素材收费icon
        @SerializedName("paid_icon")
        private String paidIcon;

        /**
         * Raw download_type value as sent by the server.
         */
        @SerializedName("download_type")
        private int downloadType;

        // 素材文件地址
        @SerializedName("file")
        private String fileUrl;

        // 排序权重
        @SerializedName("sort")
        private int sort;

        // 性别
        @SerializedName("gender")
        private int gender;

        // 是否可用
        @SerializedName("is_available")
        private int isAvailable;

        /**
         * Read from the JSON key anime_me_type.
         */
        @SerializedName("anime_me_type")
        private int type;

        // 素材的版本限制
        @SerializedName("version_limit")
        private String vrsionLimit;

        /**
         * Read from goods_id.
         */
        @SerializedName("goods_id")
        private String goodsId;

        public String getCategoryId() {
            return categoryId;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public int getGender() {
            return gender;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public String getMaterialId() {
            return materialId;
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

        public int getType() {
            return type;
        }

        /**
         * Returns the version_limit string unparsed.
         */
        public String getVrsionLimit() {
            return vrsionLimit;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setDownloadType(int downloadType) {
            this.downloadType = downloadType;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setGender(int genderType) {
            this.gender = genderType;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The sync sets this to 1 on a row whose local file is already downloaded and unchanged.
         */
        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public void setIsPaid(int isPaid) {
            this.isPaid = isPaid;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaidIcon(String paidIcon) {
            this.paidIcon = paidIcon;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVrsionLimit(String vrsionLimit) {
            this.vrsionLimit = vrsionLimit;
        }
    }
}
