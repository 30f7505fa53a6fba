/*
 * Holds advert fields shared by home and share adverts: id, type, before and after weights,
 * version limits, channel list and type, target URL, local image path, picture URL and after
 * action. The fields are protected so that subclasses such as HomeAdvert can set them directly in
 * their constructors, and every field except ad_type has a getter and a setter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import java.io.Serializable;

public class BaseAdvert implements Serializable {
    /**
     * A fixed serial version, so Java serialization keeps accepting stored instances as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    
    public static final int COMIC_ADVERT_TYPE = 6;

    protected int id;
    /**
     * Has no accessor in this class, so only subclasses can read or change it.
     */
    protected int ad_type = 0;
    protected int ad_weight = 0;    // 前广告权重
    protected int ad_weight_after = 0;  // 后广告权重
    protected int ad_version;
    protected int ad_version_type;
    protected String channel_list;
    protected int channel_type;
    protected String url;
    protected String imgPath;
    protected String picture;
    protected int after_action;
    
    
    public int getAdVersion() {
        return ad_version;
    }

    public int getAdVersionType() {
        return ad_version_type;
    }

    /**
     * 获取前广告权重
     * @return
     */
    public int getAdWeight() {
        return ad_weight;
    }
    
    /**
     * 获取后广告权重
     * @return
     */
    public int getAdWeightAfter() {
        return ad_weight_after;
    }

    public int getAfterAction() {
        return after_action;
    }

    public String getChannelList() {
        return channel_list;
    }

    public int getChannelType() {
        return channel_type;
    }

    public int getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public void setAdVersion(int param) {
        ad_version = param;
    }

    public void setAdVersionType(int param) {
        ad_version_type = param;
    }

    public void setAdWeight(int param) {
        ad_weight = param;
    }
    
    public void setAdWeightAfter(int param) {
        ad_weight_after = param;
    }

    public void setAfterAction(int param) {
        after_action = param;
    }

    public void setChannelList(String param) {
        channel_list = param;
    }

    public void setChannelType(int param) {
        channel_type = param;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgPath(String param) {
        imgPath = param;
    }

    public void setPicture(String param) {
        picture = param;
    }

    public void setUrl(String param) {
        url = param;
    }
}
