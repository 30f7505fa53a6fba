/*
 * Keeps two one-shot flags on a lazily created singleton for the home ad slots. loadHomeAds and
 * loadTopRightAd each run their body only on the first call and then set their flag, even when the
 * body threw. showTopRightAd relies on that order: it returns false until loadTopRightAd has run,
 * then passes the top-right slot id to preloadSlot and returns true.
 */
package com.drarerix.came.util;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Mobvista 广告位状态管理类
 */
public class MobvistaAdManager {

    /**
     * volatile so that the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile MobvistaAdManager instance;

    // 标记是否已经执行过
    private boolean homeAdsLoaded = false;
    /**
     * Plain instance fields on the singleton, not persisted, so they reset only when the process
     * restarts.
     */
    private boolean topRightAdLoaded = false;

    private MobvistaAdManager() {
    }

    public static MobvistaAdManager getInstance() {
        if (instance == null) {
            synchronized (MobvistaAdManager.class) {
                if (instance == null) {
                    instance = new MobvistaAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 准备首页广告位参数，只执行一次
     */
    public void loadHomeAds() {
        if (!homeAdsLoaded) {
            try {
                Map<String, Object> thirdParamsMap = new HashMap<>(4);
                thirdParamsMap.put("layout_type", 3);
                thirdParamsMap.put("unit_id", BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_third));

                Map<String, Object> bannerParamsMap = new HashMap<>(4);
                bannerParamsMap.put("layout_type", 3);
                bannerParamsMap.put("unit_id", BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_banner));

            } catch (Exception e) {
                Debug.c(e);
            }
            // Set after the try, so a failure is logged and never retried.
            homeAdsLoaded = true;
        }
    }

    /**
     * 准备右上角广告位参数，只执行一次
     */
    public void loadTopRightAd() {
        if (!topRightAdLoaded) {
            try {
                Map<String, Object> topRightParamsMap = new HashMap<>(4);
                topRightParamsMap.put("layout_type", 3);
                topRightParamsMap.put("unit_id", BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_top_right));

            } catch (Exception e) {
                Debug.c(e);
            }
            topRightAdLoaded = true;
        }
    }

    /**
     * 右上角广告位已准备时处理该广告位并返回 true
     */
    public boolean showTopRightAd() {
        if (topRightAdLoaded) {
            String homeTopRightId = BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_top_right);
            preloadSlot(homeTopRightId);
            return true;
        }
        return false;
    }

    /**
     * 设置广告位参数
     * @param placementId 广告位ID
     */
    private void preloadSlot(String placementId) {
        // An empty or null id returns before any work.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        try {
            Map<String, Object> paramsMap = null;
            paramsMap.put("wall_title_background_color", com.intuit.sdp.R.dimen._27sdp);
            paramsMap.put("wall_tab_line_background_id", com.intuit.sdp.R.dimen._27sdp);

        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
