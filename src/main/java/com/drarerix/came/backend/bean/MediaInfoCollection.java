/*
 * Gson mapping for media_info_list, whose entries each carry one media_data string.
 */
package com.drarerix.came.backend.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 以下是资源媒体配置
 */
public class MediaInfoCollection {
    @SerializedName("media_info_list")
    public List<MediaInfo> mediaInfoList;

    public class MediaInfo {
        @SerializedName("media_data")
        public String mediaData;
    }
}
