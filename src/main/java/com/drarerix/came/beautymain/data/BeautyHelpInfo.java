/*
 * Serializable model for a help entry. Gson fills it from JSON, and each field is bound to the key
 * in its SerializedName annotation, such as "picture" for mPicture.
 */
package com.drarerix.came.beautymain.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeautyHelpInfo implements Serializable {

    /**
     * Gson uses these JSON key names, not the Java field names, so renaming a field does not
     * change the mapping.
     */
    @SerializedName("feature")
    private int mFeature;
    @SerializedName("id")
    private int mId;
    @SerializedName("picture")
    private String mPicture;
    @SerializedName("max_version")
    private String mMaxVersion;
    @SerializedName("min_version")
    private String mMinVersion;
    @SerializedName("version_control")
    private int mVersionControl;

    public int getFeature() {
        return mFeature;
    }

    public int getId() {
        return mId;
    }

    public String getMaxVersion() {
        return "";
    }

    public String getMinVersion() {
        return "";
    }

    public String getPicture() {
        return mPicture;
    }

    public int getVersionControl() {
        return mVersionControl;
    }

    /**
     * The setters write the same fields that Gson fills when it reads JSON.
     */
    public void setFeature(int mFeature) {
        this.mFeature = mFeature;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setMaxVersion(String mMaxVersion) {
        this.mMaxVersion = mMaxVersion;
    }

    public void setMinVersion(String mMinVersion) {
        this.mMinVersion = mMinVersion;
    }

    public void setPicture(String mPicture) {
        this.mPicture = mPicture;
    }

    public void setVersionControl(int mVersionControl) {
        this.mVersionControl = mVersionControl;
    }
}
