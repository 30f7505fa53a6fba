/*
 * Holds the analytics values for one selfie: AR material, filter, beauty level and three flags.
 * The values come either from setters or from a SelfiePhotoData passed to the constructor.
 * getSelfieStatisticParams turns a bean into a Bundle of four strings and one int; fromAlbum is
 * not written to it.
 */
package com.drarerix.came.statistics;

import android.os.Bundle;

import com.elrovio.camera.fastcapture.SelfiePhotoData;

import java.io.Serializable;

/**
 * desc 自拍相关的统计数据bean
 */
public class SelfieStatisticBean implements Serializable {

    /**
     * -1 is reported as AR0 by getSelfieStatisticParams.
     */
    private int arId;
    private int filterId;
    private int beautyLevel;
    private boolean changeBeautyLevel = false;
    private boolean defaultArFilter = false;
    private boolean fromAlbum = false;

    public int getArId() {
        return arId;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getFilterId() {
        return filterId;
    }

    public boolean isChangeBeautyLevel() {
        return changeBeautyLevel;
    }

    public boolean isDefaultArFilter() {
        return defaultArFilter;
    }

    public boolean isFromAlbum() {
        return fromAlbum;
    }

    public void setArId(int arId) {
        this.arId = arId;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setChangeBeautyLevel(boolean changeBeautyLevel) {
        this.changeBeautyLevel = changeBeautyLevel;
    }

    public void setDefaultArFilter(boolean defaultArFilter) {
        this.defaultArFilter = defaultArFilter;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setFromAlbum(boolean fromAlbum) {
        this.fromAlbum = fromAlbum;
    }

    /**
     * A null bean gives an empty Bundle. Example: arId -1, filterId 12, beautyLevel 2 and both
     * flags false give ar_id "AR0", default_ar_filter "no", beauty_level 3, default_beautylevel
     * "yes" and filter_id "PFI12".
     */
    public static Bundle getSelfieStatisticParams(SelfieStatisticBean bean) {
        Bundle params = new Bundle();
        if (bean != null) {
            params.putString("ar_id", "AR" + ((bean.arId == -1) ? 0 : bean.arId));
            params.putString("default_ar_filter", bean.defaultArFilter ? "yes" : "no");
            // The level is shifted by one, so a stored 0 is reported as 1.
            params.putInt("beauty_level", bean.beautyLevel + 1);
            // The answer is inverted: a changed level is reported as "no" for the default level.
            params.putString("default_beautylevel", bean.changeBeautyLevel ? "no" : "yes");
            params.putString("filter_id", "PFI" + bean.filterId);
        }
        return params;
    }

    public SelfieStatisticBean() {
    }

    /**
     * Copies four fields from data, which must be non-null; changeBeautyLevel and defaultArFilter
     * keep their false defaults.
     */
    public SelfieStatisticBean(SelfiePhotoData data) {
        beautyLevel = data.getmBeautyLevel();
        filterId = data.getFilterId();
        arId = data.getmArMaterialId();
        fromAlbum = data.ismFromAlbum();
    }
}
