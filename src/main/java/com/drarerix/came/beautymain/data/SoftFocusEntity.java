/*
 * Describes one soft-focus effect: its id, intensity range, preview resource, statistics id and
 * download status. The id drives every derived value. It selects the kernel path, the localized
 * display name read from string resources, and the fixed label used for statistics. copy makes a
 * separate entity with the same effect settings.
 */
package com.drarerix.came.beautymain.data;

import android.app.Application;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;

import java.io.Serializable;

public class SoftFocusEntity implements Serializable {
    /**
     * Effect ids run from 101 to 109. getEffectName and getStatisticsEffectName both switch on
     * these values and return an empty string for any other id.
     */
    public static final int EFFECT_FLARE = 101;
    public static final int EFFECT_DYNAMIC = 102;
    public static final int EFFECT_SWIRL = 103;
    public static final int EFFECT_HEXAGON = 104;
    public static final int EFFECT_HEART = 105;
    public static final int EFFECT_DROP = 106;
    public static final int EFFECT_FSOFT_FOCUS = 107;
    public static final int EFFECT_RADIAL = 108;
    public static final int EFFECT_MOSAIC = 109;

    // 效果Id
    public int mEffectId;
    // 强度
    public int mEffectIntensity;
    // 资源
    public String mPreviewRes;
    // 统计id
    public String mStaticsId;
    // 最大强度
    public int mMaxIntensity;
    // 最小强度
    public int mMinIntensity;
    public String Kernel;
    public int gamma;

    /**
     * Only the swirl effect takes its kernel path from ImageSegmentExecutor. Every other id,
     * unknown ones included, gets the fixed asset path that getLutPath also returns.
     */
    public String getKernelPath() {
        if (mEffectId == EFFECT_SWIRL) {
            return ImageSegmentExecutor.getSwirlKernelPath();
        } else {
            return "style/defocus";
        }
    }

    public String getLutPath() {
        return "style/defocus";
    }

    // 下载状态
    public int downloadState = 0;

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    // 下载进度
    public int downloadProgress;

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * Copies only the effect fields. The new object keeps downloadState and downloadProgress at 0,
     * so download status does not carry over.
     */
    public SoftFocusEntity copy() {
        SoftFocusEntity result = new SoftFocusEntity();
        result.mEffectId = mEffectId;
        result.mEffectIntensity = mEffectIntensity;
        result.mPreviewRes = mPreviewRes;
        result.mStaticsId = mStaticsId;
        result.mMaxIntensity = mMaxIntensity;
        result.mMinIntensity = mMinIntensity;
        result.Kernel = Kernel;
        result.gamma = gamma;
        return result;
    }

    /**
     * Reads the localized name from string resources through the application object, and returns
     * an empty string when that object is null.
     */
    public String getEffectName() {
        Application context = BaseApplication.getApplication();
        if (context == null) {
            return "";
        }
        switch (mEffectId) {
            case EFFECT_FLARE:
                return context.getString(R.string.soft_focus_flare);
            case EFFECT_DYNAMIC:
                return context.getString(R.string.soft_focus_dynamic);
            case EFFECT_HEART:
                return context.getString(R.string.soft_focus_heart);
            case EFFECT_HEXAGON:
                return context.getString(R.string.soft_focus_hexagon);
            case EFFECT_SWIRL:
                return context.getString(R.string.soft_focus_swirl);
            case EFFECT_DROP:
                return context.getString(R.string.soft_focus_drop);
            case EFFECT_FSOFT_FOCUS:
                return context.getString(R.string.soft_focus_soft);
            case EFFECT_RADIAL:
                return context.getString(R.string.soft_focus_radial);
            case EFFECT_MOSAIC:
                return context.getString(R.string.soft_focus_mosaic);
            default:
                return "";
        }
    }

    /**
     * Returns fixed Chinese labels that do not follow the device language. Like getEffectName, it
     * returns an empty string when the application object is null.
     */
    public String getStatisticsEffectName() {
        Application context = BaseApplication.getApplication();
        if (context == null) {
            return "";
        }
        switch (mEffectId) {
            case EFFECT_FLARE:
                return "光斑";
            case EFFECT_DYNAMIC:
                return "动感";
            case EFFECT_HEART:
                return "爱心";
            case EFFECT_HEXAGON:
                return "六边形";
            case EFFECT_SWIRL:
                return "旋焦";
            case EFFECT_DROP:
                return "水滴";
            case EFFECT_FSOFT_FOCUS:
                return "柔焦";
            case EFFECT_RADIAL:
                return "放射";
            case EFFECT_MOSAIC:
                return "马赛克";
            default:
                return "";
        }
    }
}
