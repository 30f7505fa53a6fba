/*
 * One pushed message as Gson reads it from the internal_push list. PushUtil.filterPushList keeps
 * an item only if its id is not yet recorded as shown and each control check passes: app version
 * (version_control with min and max), OS version, devices, channels and device level.
 */
package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * bean of push
 */
public class PushItemBean {

    /**
     * Also the key of the shown record: PushUtil stores it as "[id]", and only when it is above
     * zero.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("device_control")
    public int deviceControl;

    @SerializedName("devices")
    public List<String> devices;

    @SerializedName("channel_control")
    public int channelControl;

    @SerializedName("channels")
    public List<String> channels;

    @SerializedName("version_control")
    public int versionControl;

    @SerializedName("os_version_control")
    public int osVersionControl;

    @SerializedName("os_min_version")
    public String osMinVersion;

    @SerializedName("os_max_version")
    public String osMaxVersion;

    @SerializedName("max_version")
    public String maxVersion;

    @SerializedName("min_version")
    public String minVersion;

    @SerializedName("link_target")
    public int linkTarget;

    @SerializedName("link")
    public String link;

    /**
     * 推送类型
     */
    @SerializedName("type")
    public int type;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("button")
    public List<String> buttons;

    /**
     * 适用设备级别
     */
    @SerializedName("device_level")
    public int deviceLevel;

}
