/*
 * Selects one of four background-blur modes. It loads that mode's filter data, then sets the mask
 * flag and the blurtype uniform to match. It also switches the blur's alpha on or off, using the
 * strength read from the last loaded data.
 */
package com.renvozo.render;

import android.support.annotation.WorkerThread;

import com.renvozo.core.MTFilterGLRender;
import com.renvozo.core.MTFilterType;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;

/**
 * <b>功能介绍</b><br>
 * 背景模糊渲染<br>
 */
public class MTBlurAlongRender extends MTFilterGLRender {
    /**
     * Default strength of the last loaded mode; setBlurAlongEnabled(true) sends it.
     */
    private float blurAlongAlpha;
    private FilterData filterData;
    private int blurType;
    private BlurAlongType blurAlongType;

    /**
     * 应用自定义模式背景模糊
     */
    @WorkerThread
    public void applyCustomBlur() {
        // Custom mode, passing 0 as the style value.
        setBlurAlongType(BlurAlongType.Blur_Custom, 0);
    }

    /**
     * 背景模糊开启/关闭
     *
     * @param enabled 是否开启
     */
    public void setBlurAlongEnabled(boolean enabled) {
        // For example, with a loaded strength of 0.8, true sends 0.8 and false sends 0.
        float alpha = enabled ? blurAlongAlpha : 0f;
        changeUniformValue(MTFilterType.Filter_BlurAlong, "alpha", alpha, MTFilterType.uvt_FLOAT);
    }

    /**
     * 背景模糊类型
     *
     * @param blurAlongType 类型
     * @param blurType      背景模糊style
     */
    public void setBlurAlongType(BlurAlongType blurAlongType, int blurType) {
        int aInt = 0;
        this.blurAlongType = blurAlongType;
        this.blurType = blurType;
        boolean isNeedmask = false;
        switch (blurAlongType) {
            case Blur_Normal:
                aInt = 1;
                filterData = FilterDataHelper.parserFilterData("1006", "glfilter/1006/drawArray.plist");
                break;
            case Blur_Line:
                aInt = 2;
                // Line mode loads the same data as Normal; the two differ only in blurtype.
                filterData = FilterDataHelper.parserFilterData("1006", "glfilter/1006/drawArray.plist");
                break;
            case Blur_Body:
                aInt = 3;
                filterData = FilterDataHelper.parserFilterData("1006", "glfilter/1006/drawArray1.plist");
                break;
            case Blur_Custom:
                //自定义style模式下blurtype需要设置为4
                aInt = 4;
                filterData = FilterDataHelper.parserFilterData("1006", "glfilter/1006/drawArray2.plist");
                break;
        }
        blurAlongAlpha = filterData.getBlurAlongAlpha();
        // Keep this before the mask and blurtype calls below, which act on the filter loaded here.
        setFilterData(filterData);

        // Only Normal and Line use the mask; Body and Custom turn it off.
        isNeedmask = blurAlongType == BlurAlongType.Blur_Normal || blurAlongType == BlurAlongType.Blur_Line;
        isNeedBlurAlongMask(isNeedmask);
        changeUniformValue(MTFilterType.Filter_BlurAlong, "blurtype", aInt, MTFilterType.uvt_INT);
    }

    /**
     * 背景模糊类型
     */
    public enum BlurAlongType {
        /**
         * 按样式模式
         */
        Blur_Normal,
        /**
         * 线性模式
         */
        Blur_Line,
        /**
         * 脚底模式
         */
        Blur_Body,
        /**
         * 按样式自定义
         */
        Blur_Custom
    }
}
