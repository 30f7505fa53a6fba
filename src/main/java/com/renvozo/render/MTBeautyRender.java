/*
 * Switches between beauty-filter configurations and sends skin, whitening, clarity and face-colour
 * strengths to the filter type that the current configuration uses. loadBeautyType parses the
 * chosen configuration, installs it and records filterType. Every setter then writes uniforms for
 * that filterType, so a type must be loaded before the setters act on the intended filter. Default
 * skin and white strengths come from the loaded data, while clarity and face-colour values stay as
 * last set.
 */
package com.renvozo.render;

import android.support.annotation.FloatRange;
import android.support.annotation.WorkerThread;

import com.renvozo.core.MTFilterGLRender;
import com.renvozo.core.MTFilterType;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;

/**
 * <b>功能介绍</b><br>
 * 磨皮渲染<br>
 */
public class MTBeautyRender extends MTFilterGLRender {
    private FilterData filterData;
    private float skinAlpha;
    private float whiteAlpha;
    private float clarityAlpha;
    private float faceColorAlpha;
    /**
     * Filter id used by every uniform setter; it stays 0 until loadBeautyType runs.
     */
    private int filterType;

    /**
     * 磨皮类型
     *
     * @param beautyType 磨皮类型
     */
    public void setBeautyType(BeautyType beautyType) {
        // Calls the loader directly, so the configuration is parsed on whichever thread calls
        // this.
        loadBeautyType(beautyType);
    }

    /**
     * 加载对应类型的滤镜数据
     */
    @WorkerThread
    public void loadBeautyType(BeautyType beautyType) {
        // Four configurations come from folder 1005 and one from 1009. For example,
        // Beauty_MeiYanNew loads drawArray3.plist and targets Filter_MeiYan_Normal, which
        // Beauty_ScaleBeauty and Beauty_Makeup also target.
        switch (beautyType) {
            case Beauty_ScaleBeautyLevel:
                filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray1.plist");
                setFilterData(filterData);
                filterType = MTFilterType.Filter_MeiYan;
                break;
            case Beauty_ScaleBeauty:
                filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray2.plist");
                setFilterData(filterData);
                filterType = MTFilterType.Filter_MeiYan_Normal;
                break;
            case Beauty_MeiYanNew:
                filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray3.plist");
                setFilterData(filterData);
                filterType = MTFilterType.Filter_MeiYan_Normal;
                break;
            case Beauty_Makeup:
                filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray4.plist");
                setFilterData(filterData);
                filterType = MTFilterType.Filter_MeiYan_Normal;
                break;
            case Beauty_Meiyan_Anatta:
                filterData = FilterDataHelper.parserFilterData("1009", "glfilter/1009/configuration.plist");
                setFilterData(filterData);
                filterType = MTFilterType.Filter_MeiYan_Anatta;
                break;
        }
        // Runs after every case, so the getters return the new configuration's defaults.
        // clarityAlpha and faceColorAlpha are not reset here.
        skinAlpha = filterData.getSkinAlpha();
        whiteAlpha = filterData.getWhiteAlpha();
    }

    public float getSkinAlpha() {
        return skinAlpha;
    }

    public float getWhiteAlpha() {
        return whiteAlpha;
    }

    public void setSkinAlpha(@FloatRange(from = 0.0, to = 1.0) float skinAlpha) {
        this.skinAlpha = skinAlpha;
        // The value is written under two uniform names, skinAlpha and skinOpacity.
        changeUniformValue(filterType, "skinAlpha", skinAlpha, MTFilterType.uvt_FLOAT);
        changeUniformValue(filterType, "skinOpacity", skinAlpha, MTFilterType.uvt_FLOAT);
    }

    public void setWhiteAlpha(@FloatRange(from = 0.0, to = 1.0) float whiteAlpha) {
        this.whiteAlpha = whiteAlpha;
        // As with the skin strength, two uniform names receive the same value.
        changeUniformValue(filterType, "whiteAlpha", whiteAlpha, MTFilterType.uvt_FLOAT);
        changeUniformValue(filterType, "whiteOpacity", whiteAlpha, MTFilterType.uvt_FLOAT);
    }

    public float getClarityAlpha() {
        return clarityAlpha;
    }

    public void setClarityAlpha(@FloatRange(from = 0.0, to = 1.0) float clarityAlpha) {
        this.clarityAlpha = clarityAlpha;
        changeUniformValue(filterType, "clarityAlpha", clarityAlpha, MTFilterType.uvt_FLOAT);
    }

    /**
     * 效果开启/关闭
     *
     * @param enabled 是否开启
     */
    public void setAlphaEnabled(boolean enabled) {
        // Alpha is all or nothing here: true sends 1.0 and false sends 0.0, independent of the
        // skin or white strengths.
        falpha = enabled ? 1.0f : 0.0f;
        changeUniformValue(filterType, "alpha", falpha, MTFilterType.uvt_FLOAT);
    }

    public float getFaceColorAlpha() {
        return faceColorAlpha;
    }

    public void setFaceColorAlpha(@FloatRange(from = 0.0, to = 1.0) float faceColorAlpha) {
        this.faceColorAlpha = faceColorAlpha;
        changeUniformValue(filterType, "faceColorAlpha", faceColorAlpha, MTFilterType.uvt_FLOAT);
    }

    /**
     * 保留肤色的值
     *
     * @param enabled 是否开启
     */
    public void setFaceColorEnabled(boolean enabled) {
        float enableValue = enabled ? 1.0f : 0.0f;
        // Sends a 1.0 or 0.0 flag; the stored faceColorAlpha strength is kept and not resent.
        changeUniformValue(filterType, "faceColorEnable", enableValue, MTFilterType.uvt_FLOAT);
    }

    /**
     * 磨皮类型
     */
    public enum BeautyType {
        /**
         * 磨皮级别
         */
        Beauty_ScaleBeautyLevel,
        /**
         * 磨皮
         */
        Beauty_ScaleBeauty,
        /**
         * 美颜新效果
         */
        Beauty_MeiYanNew,
        /**
         * 美妆
         */
        Beauty_Makeup,
        /**
         * anatta
         */
        Beauty_Meiyan_Anatta;
    }
}
