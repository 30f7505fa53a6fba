package com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbTestItem {

    /**
     * Gson matches JSON keys through these annotation values, so renaming a Java field is
     * harmless, but changing a value breaks parsing of both live and cached JSON.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("schedule")
    public int schedule;

    /**
     * Stays null when the JSON omits "meepo_abcode", since Gson leaves absent fields unset.
     */
    @SerializedName("meepo_abcode")
    List<Integer> meepoAbcode;

    @SerializedName("picture_s")
    public String pictureS;

    @SerializedName("picture_d")
    public String pictureD;

    @SerializedName("title_d")
    public String titleD;

    @SerializedName("title_s")
    public String titleS;

    @SerializedName("content_s")
    public String contentS;

    @SerializedName("content_d")
    public String contentD;

    @SerializedName("icon_d")
    public String iconD;

    /**
     * Package access, unlike most fields here; outside the package use getDeeplinkD and
     * setDeeplinkD.
     */
    @SerializedName("deeplink_d")
    String deeplinkD;

    @SerializedName("beta_icon_d")
    public String betaIconD;

    public void setId(int id) {
        this.id = id;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public String getContentS() {
        return contentS;
    }

    public void setDeeplinkD(String deeplinkD) {
        this.deeplinkD = deeplinkD;
    }

    public String getIconD() {
        return iconD;
    }

    public int getId() {
        return id;
    }

    public void setPictureS(String pictureS) {
        this.pictureS = pictureS;
    }

    public String getPictureD() {
        return pictureD;
    }

    public String getPictureS() {
        return pictureS;
    }

    public int getSchedule() {
        return schedule;
    }

    public String getTitleD() {
        return titleD;
    }

    public String getTitleS() {
        return titleS;
    }

    public String getBetaIconD() {
        return betaIconD;
    }

    public String getContentD() {
        return contentD;
    }

    public void setContentS(String contentS) {
        this.contentS = contentS;
    }

    public String getDeeplinkD() {
        return deeplinkD;
    }

    public void setIconD(String iconD) {
        this.iconD = iconD;
    }

    public void setPictureD(String pictureD) {
        this.pictureD = pictureD;
    }

    /**
     * Returns the stored list reference, so changes a caller makes to it show up in this item.
     */
    public List<Integer> getMeepoAbcode() {
        return meepoAbcode;
    }

    public void setTitleD(String titleD) {
        this.titleD = titleD;
    }

    public void setTitleS(String titleS) {
        this.titleS = titleS;
    }

    public void setBetaIconD(String betaIconD) {
        this.betaIconD = betaIconD;
    }

    public void setContentD(String contentD) {
        this.contentD = contentD;
    }

    public void setMeepoAbcode(List<Integer> meepoAbcode) {
        this.meepoAbcode = meepoAbcode;
    }
}
