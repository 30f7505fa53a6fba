/*
 * Gson model of the AR DIY catalogue response: a data block carrying an update tag, a group list
 * and a material list. Each item type converts itself into its Room entity through toGroup or
 * toMaterial, and decides through isAvailable whether the running app version may use it.
 * ArDiyDataTask calls both.
 */
package com.elrovio.camera.ardata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArDiyResponse {

    /**
     * Lookup table for mapPart, indexed by the server parts value minus one.
     */
    private static final int[] PART_MAP = new int[]{

    };

    @SerializedName("msg")
    private String message;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("code")
    private int code = 0;

    @SerializedName("data")
    private ArDiyResponseData data;

    public ArDiyResponseData getData() {
        return data;
    }

    public final class ArDiyResponseData {
        @SerializedName("category_list")
        private List<ArDiyGroupItem> categoryList;

        @SerializedName("list")
        private List<ArDiyMaterialItem> list;

        /**
         * Version tag of the whole catalogue; ArDiyDataTask compares it with the stored tag to
         * skip unchanged responses.
         */
        @SerializedName("update")
        private String update;

        public List<ArDiyGroupItem> getCategoryList() {
            return categoryList;
        }

        public List<ArDiyMaterialItem> getList() {
            return list;
        }

        public String getUpdate() {
            return update;
        }
    }

    public class ArDiyMaterialItem {
        @SerializedName("group_number")
        private int groupNumber;
        @SerializedName("number")
        private int number;
        @SerializedName("sort")
        private int sort;
        @SerializedName("version_control")
        private int versionControl;
        @SerializedName("max_version")
        private String maxVersion;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("icon")
        private String icon;
        @SerializedName("")
        private int is3D;
        @SerializedName("is_hair_coloring")
        private int isHairColoring;
        @SerializedName("parts")
        private int parts;
        @SerializedName("file")
        private String file;
        @SerializedName("id")
        private int id;

        public int getGroupNumber() {
            return groupNumber;
        }

        /**
         * The server number becomes the entity id, and the item's own id field is not copied, so
         * local rows are keyed by number. Download flags stay at their defaults until
         * ArDiyDataTask fills them from a matching local row.
         */
        public ArDiyMaterial toMaterial() {
            ArDiyMaterial material = new ArDiyMaterial();
            material.setId(number);
            material.setGroupNumber(groupNumber);
            material.setSort(sort);
            material.setThumbnail(icon);
            material.setVersionControl(versionControl);
            material.setMaxVersion(maxVersion);
            material.setMinVersion(minVersion);
            material.setEndTime(endTime);
            material.setIs3D(is3D);
            material.setPart(mapPart(parts));
            material.setIsHairColor(isHairColoring);
            material.setFilePath(file);
            return material;
        }

        /**
         * Shifts the 1-based server value to 0-based and returns the table entry when that index
         * is in range, otherwise the shifted value itself. For example, parts 0 yields -1.
         */
        private int mapPart(int part) {
            int temp = part - 1;
            if (temp >= 0 && temp < PART_MAP.length) {
                return PART_MAP[temp];
            }
            return temp;
        }

        /**
         * Evaluates the version rule, with both bounds parsed from strings through
         * MathUtils.parseInt. With min 100 and max 200: mode 1 needs app >= 100, mode 2 needs app
         * < 200, mode 3 needs app == 100, mode 4 needs 100 < app < 200, and any other mode allows
         * every version.
         */
        public boolean isAvailable(int appVersion) {
            int min = com.drarerix.came.util.common.MathUtils.parseInt(minVersion, 0);
            int max = com.drarerix.came.util.common.MathUtils.parseInt(maxVersion, 0);
            if (versionControl == 1 && appVersion < min) {
                return false;
            }
            if (versionControl == 2 && appVersion >= max) {
                return false;
            }
            if (versionControl == 3 && appVersion != min) {
                return false; //仅被指定版本使用
            }
            return versionControl == 4 && (appVersion <= min || appVersion >= max) ? false : true;
        }

        public int getIsHairColoring() {
            return isHairColoring;
        }
    }

    public class ArDiyGroupItem {
        @SerializedName("id")
        private int id;
        @SerializedName("number")
        private int number;
        @SerializedName("version_control")
        private int versionControl;
        @SerializedName("max_version")
        private String maxVersion;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("sort")
        private int sort;
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("icon")
        private String icon;
        @SerializedName("name")
        private String name;


        public ArDiyMaterialGroup toGroup() {
            ArDiyMaterialGroup group = new ArDiyMaterialGroup();
            // The number, not the id, becomes the group's key.
            group.setId((long) number);
            group.setVersionControl(versionControl);
            group.setMaxVersion(maxVersion);
            group.setMinVersion(minVersion);
            group.setSort(sort);
            group.setEndTime(endTime);
            group.setThumbnail(icon);
            group.setName(name);
            return group;
        }

        /**
         * Applies the same rule as ArDiyMaterialItem.isAvailable, with the mode 4 range written as
         * a positive check; both accept exactly min < app < max.
         */
        public boolean isAvailable(int appVersion) {
            int min = com.drarerix.came.util.common.MathUtils.parseInt(minVersion, 0);
            int max = com.drarerix.came.util.common.MathUtils.parseInt(maxVersion, 0);
            if (versionControl == 1 && appVersion < min) {
                return false;
            }
            if (versionControl == 2 && appVersion >= max) {
                return false;
            }
            if (versionControl == 3 && appVersion != min) {
                return false;
            }
            return versionControl != 4 || (appVersion > min && appVersion < max);
        }
    }
}
