/*
 * Static analytics helpers that turn AR material events into named events with string parameters
 * and pass them to AnalyticsAgent, unless logging has been switched off through setEnabled.
 * Material numbers are sent with an "AR" prefix. The nested ArVideoInfo is a serializable snapshot
 * of a recording, built from the record session and the filter model. reportSave reads its id and
 * duration to log a save result.
 */
package com.elrovio.camera.beauty;

import android.content.Context;

import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.SelfieStatisticBean;
import com.elrovio.camera.ArMaterialHelper;
import com.elrovio.camera.ArRecordManager;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics of the AR materials: which are selected, applied, bought, deleted and saved.
 */
public class ArAnalyAgent {

    /**
     * Shared switch read by log; init turns it back on.
     */
    private static boolean enabled = true;

    private ArAnalyAgent() {
    }

    public static void init() {
        enabled = true;
    }

    public static void setEnabled(boolean enabled) {
        ArAnalyAgent.enabled = enabled;
    }

    private static void log(String event, Map<String, String> params) {
        if (enabled) {
            AnalyticsAgent.logEventWithParams(event, params);
        }
    }

    /**
     * Pairs up alternating key and value arguments; an odd trailing key has no value and is
     * dropped, e.g. ("ID", "AR3", "x") gives {ID=AR3}.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>(keyValues.length);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static void logMaterial(int number) {
        log("ar_material_click", params("ID", "AR" + number));
    }

    public static void logArSelect(int number, int position, String tab, String source) {
        // String.valueOf turns a null source into the text "null" rather than leaving the
        // parameter out.
        log("ar_select", params("ID", "AR" + number, "position", String.valueOf(position), "tab", tab, "source", String.valueOf(source)));
    }

    public static void logVideoArSelect(int number, String tab, int groupNumber) {
        log("ar_video_select", params("ID", "AR" + number, "tab", tab, "group", String.valueOf(groupNumber)));
    }

    public static void logArDelete(int number, boolean ip) {
        log("ar_delete", params("ID", "AR" + number, "ip", String.valueOf(ip)));
    }

    public static void logArPurchased(int number, String source) {
        log("ar_purchased", params("ID", "AR" + number, "source", String.valueOf(source)));
    }

    public static void onInAppShow(int number) {
        log("ar_inapp_show", params("ID", "AR" + number));
    }

    public static void onInAppBuyClick(int number) {
        log("ar_inapp_buy_click", params("ID", "AR" + number));
    }

    public static void trackMaterialApplied(ArMaterial material, String source) {
        if (material != null) {
            log("ar_applied", params("ID", "AR" + material.getNumber(), "source", String.valueOf(source)));
        }
    }

    public static void trackArUsed(int arId, boolean videoReward, boolean saved) {
        log("ar_used", params("ID", "AR" + arId, "reward", String.valueOf(videoReward), "saved", String.valueOf(saved)));
    }

    public static void reportSave(Context context, ArVideoInfo info, boolean success, boolean multiRecord) {
        if (info == null) {
            return;
        }
        // An id of 0 means no material and is sent as plain "0"; duration is the seconds value
        // stored by createArVideoInfo.
        log("ar_video_save", params("ID", info.getArMaterialId() == 0 ? "0" : "AR" + info.getArMaterialId(),
                "result", success ? "success" : "fail", "multi", String.valueOf(multiRecord),
                "duration", String.valueOf(info.getDuration())));
    }

    /**
     * What an AR video was recorded with; handed to the video confirm screen in its intent.
     */
    public static class ArVideoInfo implements Serializable {

        private int arMaterialId;
        private boolean ipAr;
        private boolean videoReward;
        private boolean materialUnlocked;
        private float duration;
        private ArrayList<Filter> useFilters = new ArrayList<>();
        private SelfieStatisticBean statisticBean = new SelfieStatisticBean();

        /**
         * Any argument may be null; the fields it would fill keep their defaults of 0, false and
         * an empty filter list.
         */
        public static ArVideoInfo createArVideoInfo(ArRecordManager session, CameraParamsModel cameraModel, FilterParamsModel filterModel) {
            ArVideoInfo info = new ArVideoInfo();
            if (filterModel != null) {
                info.arMaterialId = filterModel.getArMaterialId();
                ArMaterial material = filterModel.getArMaterialEntity();
                info.ipAr = material != null && ArMaterialHelper.isIpMaterial(material);
                if (filterModel.getFilter() != null) {
                    info.useFilters.add(filterModel.getFilter());
                }
            }
            if (session != null) {
                // The session total is divided by 1000, e.g. 12500 gives 12.5 seconds.
                info.duration = session.getTotalDuration() / 1000f;
                info.materialUnlocked = session.isMaterialUnlocked();
                // Both flags take the session's unlocked state, so they always agree for infos
                // built here.
                info.videoReward = session.isMaterialUnlocked();
            }
            return info;
        }

        public int getArMaterialId() {
            return arMaterialId;
        }

        public boolean isIpAr() {
            return ipAr;
        }

        public boolean isVideoReward() {
            return videoReward;
        }

        /** Length of the video in seconds. */
        public float getDuration() {
            return duration;
        }

        /**
         * Returns the list held by this info, so a caller that changes it changes the info.
         */
        public List<Filter> getUseFilters() {
            return useFilters;
        }

        public SelfieStatisticBean getStatisticBean() {
            return statisticBean;
        }
    }
}
