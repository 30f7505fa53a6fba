/*
 * Serializable record of one operation ad from the backend payload: its picture or video source,
 * link and link target, weight, end time, device level and app-version bounds. Field names are
 * written in snake_case, the spelling of the payload keys, so a field-based mapper like Gson,
 * whose annotations the subclasses in this package use, binds them without extra mapping. The
 * getters and setters expose the same values under camelCase names. FilterCenterAd, LaunchAd and
 * TopBannerAd extend it.
 */
package com.drarerix.came.backend.bean;

import java.io.Serializable;

public class BaseOperationAd implements Serializable {

    private int device_level;
    private int end_time;
    private int id;
    /**
     * Kept as the int flag from the payload; this class does not turn it into a boolean.
     */
    private int is_video;
    private String link;
    private int link_target;
    /**
     * Both version bounds are stored as strings, as delivered; no comparison happens in this
     * class.
     */
    private String max_version;
    private String min_version;
    private String picture;
    private int version_control;
    private String video;
    /**
     * Stored as given; nothing here normalises or checks it.
     */
    private int weight;

    public int getDeviceLevel() {
        return device_level;
    }

    public int getEndTime() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public int getIsVideo() {
        return is_video;
    }

    public String getLink() {
        return link;
    }

    public int getLinkTarget() {
        return link_target;
    }

    public String getMaxVersion() {
        return max_version;
    }

    public String getMinVersion() {
        return min_version;
    }

    public String getPicture() {
        return picture;
    }

    public int getVersionControl() {
        return version_control;
    }

    public String getVideo() {
        return video;
    }

    public int getWeight() {
        return weight;
    }

    public void setDeviceLevel(int device_level) {
        this.device_level = device_level;
    }

    public void setEndTime(int end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsVideo(int is_video) {
        this.is_video = is_video;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkTarget(int link_target) {
        this.link_target = link_target;
    }

    public void setMaxVersion(String max_version) {
        this.max_version = max_version;
    }

    public void setMinVersion(String min_version) {
        this.min_version = min_version;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setVersionControl(int version_control) {
        this.version_control = version_control;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
