/*
 * Describes one makeup or AR material to apply: its item id, makeup type, configuration plist
 * path, resource path, face limit, alpha and ARCore flag. Instances are built either from an
 * ArMaterial, which fills only the id, title and ARCore type, or by MakeupManager from material
 * folders. Equality and hashing use only the id and makeup type, so two params for the same item
 * and type are equal even if their paths differ, and a hash set keeps just one of them.
 */
package com.elrovio.camera.param;

import com.renvozo.template.bean.ArMaterial;

import java.io.Serializable;
import java.util.Objects;

public class MakeupParam implements Serializable {
    /**
     * The makeup type stays at its default of 21 and the plist path stays null; callers set them
     * when needed.
     */
    public static MakeupParam parseFromArMaterial(ArMaterial arMaterial) {
        MakeupParam param = new MakeupParam();
        param.setId(arMaterial.getId());
        param.setName(arMaterial.getTitle());
        param.setArCoreType(arMaterial.getArCoreType());
        return param;
    }

    private String mName;

    private long mId;

    /**
     * 对应 @MakeupType
     */
    private int mMakeupType = MakeupType.TYPE_21;

    /**
     * 美妆的plist文件的路径
     */
    private String mPlistPath;

    /**
     * 最多识别的人脸个数
     */
    private int mMaxFaceCount = 5;

    private String mDefaultArString = "Happy";

    /**
     * 素材包文件的路径
     */
    private String mResourcePath;

    /**
     * Starts at -1.0 until setAlpha is called.
     */
    private float alpha = -1.0f;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * 0标识 非（ARCore）素材 1标识 ARcore素材
     */
    private int arCoreType = 0;

    public int getArCoreType() {
        return arCoreType;
    }

    /**
     * Any nonzero value counts as ARCore, not only 1.
     */
    public boolean isArCore() {
        return arCoreType != 0;
    }

    public void setArCoreType(int arCoreType) {
        this.arCoreType = arCoreType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public int getMakeupType() {
        return mMakeupType;
    }

    public void setMakeupType(int makeupType) {
        mMakeupType = makeupType;
    }

    public String getPlistPath() {
        return mPlistPath;
    }

    public void setPlistPath(String plistPath) {
        mPlistPath = plistPath;
    }

    public int getMaxFaceCount() {
        return mMaxFaceCount;
    }

    public void setMaxFaceCount(int maxFaceCount) {
        mMaxFaceCount = maxFaceCount;
    }

    public String getDefaultArString() {
        return mDefaultArString;
    }

    public void setDefaultArString(String defaultArString) {
        mDefaultArString = defaultArString;
    }

    public String getResourcePath() {
        return mResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        mResourcePath = resourcePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals a MakeupParam.
        if (o == null ||
                MakeupParam.class != o.getClass()) return false;
        MakeupParam that = (MakeupParam) o;
        return mId == that.mId && mMakeupType == that.mMakeupType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mMakeupType);
    }
}
