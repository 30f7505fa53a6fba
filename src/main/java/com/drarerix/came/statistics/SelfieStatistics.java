/*
 * Reports one saved selfie as several events built from a SelfiePhotoData. A first block sends
 * AnalyticsAgent events for non-album, non-AR shots that have a filter. A second sends one
 * FirebaseAgent event chosen by source: album, share page or capture, with an extra copy for new
 * users. A last block tags new users' camera shots as AR or not.
 */
package com.drarerix.came.statistics;

import android.app.Application;
import android.os.Bundle;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import app.beauty.pref.BeautyPreferences;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.FilterConfig;

import java.util.HashMap;
import java.util.Map;

public class SelfieStatistics {
    /**
     * Separator between group prefix and filter id, shared with FilterStatistics.buildFilterId.
     */
    public static final String PFI_SEPARATOR = "PFI";

    /**
     * @param from 2 表示来自分享页，3 表示快速自拍
     */
    public static void logSelfieSaved(int from, SelfiePhotoData selfiePhotoData) {
        if (selfiePhotoData == null)
            return;
        Application context = BaseApplication.getApplication();
        if (!selfiePhotoData.ismFromAlbum() && selfiePhotoData != null && !selfiePhotoData.ismIsAr() && selfiePhotoData.getFilter() != null) {
            // Filter id 0 counts as no filter and logs a plain event; any other id logs the face
            // count and the filter id as parameters.
            if (selfiePhotoData.getFilterId() == 0) {
                if (!selfiePhotoData.ismFromAlbum()) {
                    AnalyticsAgent.logContextEvent(context, "selfiesave_noARnofilter");
                }
            } else {
                Map<String, String> params = new HashMap<>(8);
                params.put("人脸识别", String.valueOf(selfiePhotoData.getFaceCount()));
                params.put("特效ID", String.valueOf(selfiePhotoData.getFilterId()));
                if (BeautyPreferences.isFilterRecommendEnabled(context)) {
                    int sort = FilterConfig.getSortType(context);
                    Filter filter = selfiePhotoData.getFilter();
                    // Type 1 is labelled personal and type 2 regional, but sort type 5 or any
                    // other type gives "否"; the key is added only when filter recommendation is
                    // enabled.
                    if (filter.getRecommendType() == 1 && sort != 5) {
                        params.put("是否用推荐滤镜", "使用个人推荐滤镜");
                    } else if (filter.getRecommendType() == 2 && sort != 5) {
                        params.put("是否用推荐滤镜", "使用地区推荐滤镜");
                    } else {
                        params.put("是否用推荐滤镜", "否");
                    }
                }
                AnalyticsAgent.logContextEventWithParams(context, "selfiesave_onlyfilter", params);
            }
        }
        if (selfiePhotoData.ismFromAlbum()) {
            Bundle bundle = new Bundle();
            // The stored beauty level is sent plus one, so level 0 is reported as 1. filter_id
            // uses the prefix+PFI+id form, e.g. group 5002 with filter 9 gives "NTPFI9".
            bundle.putInt("beautylevel", selfiePhotoData.getmBeautyLevel() + 1);
            bundle.putString("filter_id", FilterStatistics.getGroupPrefix(selfiePhotoData.getFilterGroup()) + PFI_SEPARATOR + selfiePhotoData.getFilterId());
            if (from != 2) {
                FirebaseAgent.logEventWithBundle(context, "quickbeautify_check", bundle);
            } else {
                FirebaseAgent.logEventWithBundle(context, "quickbeautify_sharepage", bundle);
            }
        } else if (from != 2) {
            Bundle extraParams = SelfieStatisticBean.getSelfieStatisticParams(selfiePhotoData.getStatisticBean());
            extraParams.putString("quick_selfie_settings",
                    from == 3 ? "on" : "off");
            FirebaseAgent.logEventWithBundle(context, "take_selfie_check", extraParams);
            if (ActivityTracker.isNewUser(context)) {
                FirebaseAgent.logEventWithBundle(context, "new_user_take_selfie_check", extraParams);
            }
        } else {
            FirebaseAgent.logEventWithBundle(context, "take_selfie_sharepage", SelfieStatisticBean.getSelfieStatisticParams(selfiePhotoData.getStatisticBean()));
        }
        if (!selfiePhotoData.ismFromAlbum()) {
            if (ActivityTracker.isNewUser(context)) {
                // Both -1 and 0 mean no AR material.
                if (selfiePhotoData.getmArMaterialId() != -1 && selfiePhotoData.getmArMaterialId() != 0) {
                    FirebaseAgent.logEvent(context, "new_user_take_ARselfie_check");
                } else {
                    FirebaseAgent.logEvent(context, "new_user_take_noARselfie_check");
                }
            }
        }
    }

}
