/*
 * Sets strength values for several effect filters by writing shader uniforms through the inherited
 * changeUniformValue calls. It mirrors the last noise degree and the effect alpha in fields for
 * the getters. The alpha field is shared: setOldAlpha, setAlpha and setFilterData each overwrite
 * it, so getAlpha reports whichever ran last. A StringListListener can be registered, and
 * clearListener notifies it with null.
 */
package com.renvozo.render;

import android.support.annotation.FloatRange;
import android.support.annotation.WorkerThread;

import com.renvozo.core.MTFilterGLRender;
import com.renvozo.core.MTFilterType;
import com.renvozo.parse.FilterData;

import java.util.List;

/**
 * <b>功能介绍</b><br>
 * 滤镜特效效果渲染<br>
 */
public class FilterEffectRender extends MTFilterGLRender {

    private StringListListener listener;

    public void setListener(StringListListener listener) {
        this.listener = listener;
    }

    /**
     * 设置颗粒噪点的强度
     *
     * @param degree 程度
     */
    public void setNoiseDegree(@FloatRange(from = 0.0, to = 1.0) float degree) {
        // One degree drives both the noise and the dispersion filters' degree uniforms.
        changeUniformValue(MTFilterType.Filter_Noise, "degree", degree, MTFilterType.uvt_FLOAT);
        changeUniformValue(MTFilterType.Filter_Dispersion, "degree", degree, MTFilterType.uvt_FLOAT);
        // Cached only for getNoiseDegree and starts at 0 until this setter runs.
        noiseDegree = degree;
    }

    //颗粒噪点效果强度
    private float noiseDegree = 0f;

    /**
     * 滤镜特效alpha
     */
    private float alpha = 1.0f;


    /**
     * 旧方格滤镜强度
     *
     * @param strength 强度
     */
    public void setOldAlpha(@FloatRange(from = 0.0, to = 1.0) float strength) {

        changeUniformValue(MTFilterType.Filter_Old, "alpha", strength, MTFilterType.uvt_FLOAT);
        alpha = strength;
    }

    @WorkerThread
    @Override
    public boolean setFilterData(FilterData filterData) {
        boolean applied = super.setFilterData(filterData);
        // The superclass applies the data first. Alpha is refreshed only for non-null data with a
        // non-zero nativeInstance; otherwise the previous value stays.
        if (filterData != null && filterData.nativeInstance != 0L) {
            alpha = filterData.getFilterAlpha();
        }
        return applied;
    }

    /**
     * 设置滤镜渲染alpha
     *
     * @param value 值
     */
    public void setAlpha(@FloatRange(from = 0.0, to = 1.0) float value) {

        // The same value feeds three filters under different uniform names: alpha, gain and
        // slider.
        changeUniformValue(MTFilterType.Filter_MeiYan_Normal, "alpha", value, MTFilterType.uvt_FLOAT);
        changeUniformValue(MTFilterType.Filter_SoftHair, "gain", value, MTFilterType.uvt_FLOAT);
        changeUniformValue(MTFilterType.Filter_Slider, "slider", value, MTFilterType.uvt_FLOAT);

        alpha = value;
    }


    /**
     * 以空结果通知监听
     */
    public void clearListener() {
        // Sends null rather than an empty list, and does nothing when no listener is set.
        if (listener != null) listener.onResult(null);
    }

    /**
     * 返回颗粒噪点效果强度
     */
    public float getNoiseDegree() {
        return noiseDegree;
    }

    public void setCoordinate(@FloatRange(from = 0.0, to = 1.0) float[] coordinates) {
        // The array goes to the dispersion filter's coordinate uniform with type uvt_VECT2. The
        // FloatRange annotation is a lint hint only, and no range check is done here.
        changeUniformValue_floatArray(MTFilterType.Filter_Dispersion, "coordinate", coordinates, MTFilterType.uvt_VECT2);
    }

    /**
     * 获取滤镜效果alpha
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * 结果回调
     */
    public interface StringListListener {
        void onResult(List<String> list);
    }
}
