/*
 * Holds the Gson-mapped payload of the filter explanation response, which is a list of items. Each
 * item has a name, a colour, a number, a sort value, and a version rule with min and max version
 * strings. Each item can test an app version code against its rule through matchesVersion, and can
 * be turned into a FilterExplain bean through toFilterBean; ExplainRequest uses the first to
 * filter the list and caches the results of the second.
 */
package com.elrovio.camera.mvp.explain;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.template.bean.FilterExplain;
import com.drarerix.came.util.common.MathUtils;

import java.util.List;

public class ExplainList {

    /**
     * One entry of the "list" array, filled by Gson from the JSON keys named in the annotations.
     */
    public static class ExplainItem {

        @SerializedName("min_version")
        private String minVersion;

        @SerializedName("max_version")
        private String maxVersion;

        @SerializedName("name")
        private String name;

        @SerializedName("number")
        private String number;

        /**
         * Chooses the comparison used by matchesVersion; any value outside 1 to 4 lets the item
         * match every version code.
         */
        @SerializedName("version_control")
        private int versionControl;

        @SerializedName("sort")
        private int sort;

        @SerializedName("color")
        private String color;

        public String getColor() {
            return color;
        }

        public String getMaxVersion() {
            return maxVersion;
        }

        public void setVersionControl(int versionControl) {
            this.versionControl = versionControl;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public int getSort() {
            return sort;
        }

        public int getVersionControl() {
            return versionControl;
        }

        /**
         * Copies the fields into a new FilterExplain bean. Sort is not carried over. Number is
         * parsed to an int only when non-empty, so a null or empty number leaves the bean's own
         * default number in place.
         */
        public FilterExplain toFilterBean() {
            FilterExplain explain = new FilterExplain();
            if (!TextUtils.isEmpty(number))
                explain.setNumber(MathUtils.parseInt(number));
            explain.setVersionControl(versionControl);
            explain.setMaxVersion(maxVersion);
            explain.setMinVersion(minVersion);
            explain.setName(name);
            explain.setColor(color);
            return explain;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setMaxVersion(String maxVersion) {
            this.maxVersion = maxVersion;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * Version rule: 1 = at least min, 2 = below max, 3 = exactly min,
         * 4 = strictly between min and max; any other value matches every version.
         */
        public boolean matchesVersion(int code) {
            // Both bounds are re-parsed from their strings on every call, with 0 passed as the
            // default value.
            int minVersionCode = MathUtils.parseIntOrDefault(minVersion, 0);
            int maxVersionCode = MathUtils.parseIntOrDefault(maxVersion, 0);
            if (versionControl == 1) {
                return code >= minVersionCode;
            } else if (versionControl == 2) {
                return code < maxVersionCode;
            } else if (versionControl == 3) {
                return code == minVersionCode;
            } else if (versionControl == 4) {
                // Both bounds are exclusive here: with min "100" and max "200", code 150 matches
                // while 100 and 200 do not, whereas rule 1 with min "100" accepts 100.
                return code > minVersionCode && code < maxVersionCode;
            }
            return true;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }
    }

    public List<ExplainItem> getItems() {
        return items;
    }

    /**
     * Filled from the JSON key "list"; Gson leaves it null when the key is absent, which
     * ExplainRequest checks before use.
     */
    @SerializedName("list")
    private List<ExplainItem> items;

    public void setItems(List<ExplainItem> items) {
        this.items = items;
    }
}
