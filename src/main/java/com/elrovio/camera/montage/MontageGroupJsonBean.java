/*
 * Gson model of the category-list response: a data array of category rows plus an update marker
 * that the view model stores and compares to decide whether to save the list whole or merge it.
 * Fields without @SerializedName are read by their own names, so renaming one changes what is
 * parsed.
 */
package com.elrovio.camera.montage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MontageGroupJsonBean implements Serializable {

    /**
     * The JSON key "data" fills this list; a response without it leaves the list null, which the
     * sync treats like an empty response.
     */
    @SerializedName("data")
    private List<MontageGroupData> montageGroupData;

    // 更新标记字段
    private String update;

    public List<MontageGroupData> getMontageGroupData() {
        return montageGroupData;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * One category row; getCategoryId is the key used to match local groups and to decide whether
     * a row is inserted or updated.
     */
    public class MontageGroupData implements Serializable {

        private String _id;

        // icon 图片路径
        private String icon;

        private String file;

        // 请求的分类标识
        private String category_id;

        // 排序权重
        private int sort;

        // 名称
        private String name;

        // 是否可用
        private int is_available;

        /**
         * Read from the JSON key anime_me_type and exposed as getType.
         */
        private int anime_me_type;

        public String getCategoryId() {
            return category_id;
        }

        public String getFIle() {
            return file;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return anime_me_type;
        }

        /**
         * Returns the raw int flag as sent by the server, not a boolean.
         */
        public int isAvailable() {
            return is_available;
        }

        public void setCategoryId(String category_id) {
            this.category_id = category_id;
        }

        public void setFilel(String file) {
            this.file = file;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String itemId) {
            this._id = itemId;
        }

        public void setIsAvailable(int isAvailable) {
            this.is_available = isAvailable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int animeMeType) {
            this.anime_me_type = animeMeType;
        }
    }
}
