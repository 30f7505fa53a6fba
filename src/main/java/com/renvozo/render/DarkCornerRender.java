/*
 * Loads the dark-corner filter data on a worker thread and remembers its default strength. It then
 * drives the filter's alpha uniform from that default or from explicit values. loadDarkCorner must
 * run before applyDarkStyle, which edits the stored filter data.
 */
package com.renvozo.render;

import android.support.annotation.WorkerThread;

import com.renvozo.core.MTFilterGLRender;
import com.renvozo.core.MTFilterType;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;

/**
 * <b>功能介绍</b><br>
 * 提亮暗角渲染<br>
 */
public class DarkCornerRender extends MTFilterGLRender {

    private float darkAlpha;//暗角强度
    private FilterData filterData;

    /**
     * 加载暗角
     */
    @WorkerThread
    public void loadDarkCorner() {
        filterData = FilterDataHelper.parserFilterData("1007", "glfilter/1007/drawArray.plist");
        // Kept as the loaded default, so setDarkEnabled(true) can restore it later.
        darkAlpha = filterData.getDarkAlpha();
        setFilterData(filterData);
    }

    public float getDarkAlpha() {
        return darkAlpha;
    }

    /**
     * 暗角样式
     */
    @WorkerThread
    public void applyDarkStyle(String aPointsStr) {
        // Until loadDarkCorner has run, filterData is null and this call throws a
        // NullPointerException.
        filterData.setDarkStyle(aPointsStr);
        setFilterData(filterData);
    }

    public void setDarkAlpha(float darkAlpha) {
        // Only the uniform changes here; the darkAlpha field keeps the loaded default.
        changeUniformValue(MTFilterType.Filter_DarkCorner, "alpha", darkAlpha, MTFilterType.uvt_FLOAT);
    }

    public void setDarkEnabled(boolean enabled) {
        // For example, a loaded default of 0.6 sends 0.6 when enabled and 0 when disabled.
        float value = enabled ? darkAlpha : 0f;
        setDarkAlpha(value);
    }
}
