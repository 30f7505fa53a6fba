/*
 * Describes one AR business pop-up window as parsed data: its display texts and picture, an end
 * time, version limits, a jump type and target, a show count, and the list of materials it applies
 * to. ArPopWindowManager matches windows to a material through that list, and ArBusinessLoader
 * filters windows by their version fields and downloads the picture under the window id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import java.io.Serializable;
import java.util.List;

/**
 * AR商业弹窗
 */

public class ArPopWindowBean implements Serializable {

    /**
     * Named values for jump_type that match the three cases listed on that field.
     */
    public static final int JUMP_TYPE_SHARE = 0;
    public static final int JUMP_TYPE_INTERNAL_BROWSER = 1;
    public static final int JUMP_TYPE_EXTERNAL_BROWSER = 2;

    // 弹窗id
    private int id;
    private int type;
    private int style;
    //弹窗正文
    private String popup_content;
    //弹窗图片
    private String popup_picture;
    //弹窗标题
    private String popup_title;
    //弹窗结束时间
    private int end_time;
    /**
     * Passed with min_version to ArVersionChecker.isVersionValid; windows that fail are dropped
     * when a server response is filtered.
     */
    private int version_control;
    private int min_version;

    // 跳转类型
    // 0分享素材
    // 1 跳转 WebView
    // 2 系统浏览器
    private int jump_type;
    private String jump_url;
    private String button_content;
    //弹窗素材展示次数
    private int show_times;

    /**
     * findByMaterialNumber scans this list for a matching material number; a null or empty list
     * means the window matches no material.
     */
    private List<ArBusinessBean> materialList;

    /**
     * removePopWindow tells windows apart by this id, and the loader uses it with the picture URL
     * to build the local image path.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getPopupContent() {
        return popup_content;
    }

    public void setPopupContent(String popupContent) {
        this.popup_content = popupContent;
    }

    /**
     * An empty picture URL means the loader never starts a download for this window.
     */
    public String getPopupPicture() {
        return popup_picture;
    }

    public void setPopupPicture(String popupPicture) {
        this.popup_picture = popupPicture;
    }

    public String getPopupTitle() {
        return popup_title;
    }

    public void setPopupTitle(String popupTitle) {
        this.popup_title = popupTitle;
    }

    public int getEndTime() {
        return end_time;
    }

    public void setEndTime(int endTime) {
        this.end_time = endTime;
    }

    public int getVersionControl() {
        return version_control;
    }

    public void setVersionControl(int versionControl) {
        this.version_control = versionControl;
    }

    public int getMinVersion() {
        return min_version;
    }

    public void setMinVersion(int min_version) {
        this.min_version = min_version;
    }

    public int getJumpType() {
        return jump_type;
    }

    public void setJumpType(int jumpType) {
        this.jump_type = jumpType;
    }

    public String getJumpUrl() {
        return jump_url;
    }

    public void setJumpUrl(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getButtonContent() {
        return button_content;
    }

    public void setButtonContent(String buttonContent) {
        this.button_content = buttonContent;
    }

    public int getShowTimes() {
        return show_times;
    }

    public void setShowTimes(int showTimes) {
        this.show_times = showTimes;
    }

    public List<ArBusinessBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<ArBusinessBean> materials) {
        this.materialList = materials;
    }

}
