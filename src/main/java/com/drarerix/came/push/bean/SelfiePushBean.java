/*
 * Gson model of the selfie_view block: an update stamp and a single entry, not a list despite the
 * "list" key, with version limits, an icon and a link.
 */
package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * SelfiePushBean
 */
public class SelfiePushBean {

    @SerializedName("update")
    public String update;

    @SerializedName("list")
    public SelfieItemBean list;

    public class SelfieItemBean {

        @SerializedName("id")
        public int id;

        @SerializedName("max_version")
        public String maxVersion;

        @SerializedName("min_version")
        public String minVersion;

        @SerializedName("version_control")
        public int versionControl;

        @SerializedName("icon")
        public String icon;

        @SerializedName("link")
        public String link;
    }
}
